/*
 * Unchecked exception that carries an ErrorInfo, through which callers read the error's code,
 * message and type. The int constructors create a new ErrorInfo holding just the code. getCode and
 * getMsg fall back to 0 and an empty string when no ErrorInfo is held.
 */
package com.cybelor.repairhelpertechnician.errors;

/**
 * API接口异常model。
 * 
 */

public class ApiException extends RuntimeException {
   private ErrorInfo error;

   /**
    * 构造函数。
    */
   public ApiException(int code) {
      if (error == null) {
         error = new ErrorInfo();
      }
      error.setCode(code);
   }

   /**
    * 构造函数。
    * 
    * @param error
    *           错误信息。
    */
   public ApiException(ErrorInfo error) {
      this.error = error;
   }

   /**
    * 构造函数。
    * 
    * @param e
    *           初始异常。
    */
   public ApiException(int code, Throwable e) {
      // The cause is kept on the exception itself; only the code goes into the ErrorInfo.
      super(e);
      if (error == null) {
         error = new ErrorInfo();
      }
      error.setCode(code);
   }

   /**
    * 获取异常编码。
    * 
    * @return 异常编码。
    */
   public int getCode() {
      return error != null ? error.getCode() : 0;
   }

   /**
    * 获取异常消息。
    * 
    * @return 异常消息。
    */
   public String getMsg() {
      return error != null ? error.getMsg() : "";
   }

   public ErrorInfo getErrorInfo() {
      return error;
   }

   public void setMsg(String msg) {
      // Creates an ErrorInfo on demand, so a message can be attached even when none was passed in.
      if (error == null) {
         error = new ErrorInfo();
      }
      error.setMsg(msg);
   }

}
