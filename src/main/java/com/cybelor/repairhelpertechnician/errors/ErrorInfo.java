/*
 * Holds one error: a numeric code, a message, a detail string and a type that tells server errors
 * from local ones. The constants are the local codes that ErrorDialogs maps to message resources.
 * Two factories build instances, one from an HTTP status and one from a response head. Type
 * defaults to 0 and neither factory sets it.
 */
package com.cybelor.repairhelpertechnician.errors;

import org.apache.http.HttpStatus;

import com.cybelor.repairhelpertechnician.model.PackageResponseHead;

/**
 * 错误信息Model。
 * 
 */
public class ErrorInfo {
   /** 未知错误 */
   public static final int ERROR_UNKNOWN = 1000000;
   /** 网络错误 */
   public static final int ERROR_NETWORK = 700000;
   /** 状态 404 错误 */
   public static final int ERROR_HTTP_NOTFOUND = 400006;
   /** 状态 403 错误 */
   public static final int ERROR_HTTP_FORBIDDEN = 400004;
   /** 状态 503 错误 */
   public static final int ERROR_HTTP_UNAVAILABLE = 400005;
   /** 状态 500 错误 */
   public static final int ERROR_HTTP_SERVER = 400003;
   /** Url错误 */
   public static final int ERROR_URL = 400008;
   /** Http错误 */
   public static final int ERROR_HTTP = 4000000;

   /** Http超时错误 */
   public static final int ERROR_HTTP_TIMEOUT = 4000002;

   /** Socket超时错误 */
   public static final int ERROR_HTTP_SOCKETTIMEOUT = 4000009;

   /** 服务器未找到错误 */
   public static final int ERROR_HTTP_SERVERNOTFOUND = 4000001;

   /** 客户端协议错误 */
   public static final int ERROR_HTTP_CLIENT_PROTOCOL = 400007;

   /** Json解析失败错误 */
   public static final int ERROR_JSON = 3000000;
   /** 下载错误 */
   public static final int ERROR_DOWNLOAD = 600000;

   /** 错误编码 */
   private int code;

   /** 错误信息 */
   private String msg;
   
   /**错误信息类型1来自于服务器的错误，0来自于本地的错误*/
   private  int  type;
   
   /** 错误详情 */
   @SuppressWarnings("unused")
   private String detail;
   
   /**
    * ErrorDialogs checks for exactly 1 to show msg verbatim; every other value goes through its
    * code switch.
    */
   public int getType() {
	   return type;
   }

   public void setType(int type) {
	   this.type = type;
   }

   /**
    * 获取错误编码。
    * 
    * @return 错误编码。
    */
   public int getCode() {
      return code;
   }

   /**
    * 获取错误信息。
    * 
    * @return 错误信息。
    */
   public String getMsg() {
      return msg;
   }

   /**
    * 设置错误编码。
    * 
    * @param code
    *           错误编码。
    */
   public void setCode(int code) {
      this.code = code;
   }

   /**
    * 设置错误信息。
    * 
    * @param msg
    *           错误信息。
    */
   public void setMsg(String msg) {
      this.msg = msg;
   }

   /**
    * 设置错误详情。
    * 
    * @param detail
    *           错误详情。
    */
   public void setDetail(String detail) {
      this.detail = detail;
   }

   /**
    * 从Http状态值生成。
    * 
    * @param httpStatus
    *           Http状态值。
    * @return 错误信息对象。
    */
   public static ErrorInfo fromHttpStatus(int httpStatus) {
      ErrorInfo info = new ErrorInfo();
      // Only 500, 403, 404 and 503 get their own codes; any other status, such as 502 or even 200,
      // becomes ERROR_UNKNOWN.
      if (httpStatus == HttpStatus.SC_INTERNAL_SERVER_ERROR) {
         info.setCode(ErrorInfo.ERROR_HTTP_SERVER);
      } else if (httpStatus == HttpStatus.SC_FORBIDDEN) {
         info.setCode(ErrorInfo.ERROR_HTTP_FORBIDDEN);
      } else if (httpStatus == HttpStatus.SC_NOT_FOUND) {
         info.setCode(ErrorInfo.ERROR_HTTP_NOTFOUND);
      } else if (httpStatus == HttpStatus.SC_SERVICE_UNAVAILABLE) {
         info.setCode(ErrorInfo.ERROR_HTTP_UNAVAILABLE);
      } else {
         info.setCode(ErrorInfo.ERROR_UNKNOWN);
      }
      return info;
   }
   
   
   /**
    * Returns null for a null head or for the success code, so a null result means no error.
    * Otherwise the head's code and message are copied, and the message also serves as the detail.
    */
   public static ErrorInfo fromResponseHead(PackageResponseHead head){
	   ErrorInfo info =  null ;
	   // 10000 is the success code; anything else becomes an error
	   if (head != null && 10000 != head.getmErrorCode()) {
		  // Type stays 0 here, so ErrorDialogs maps the head's code through its switch rather than
		  // showing the message, unless a caller sets type to 1.
		  info = new ErrorInfo();
		  info.setCode(head.getmErrorCode());
		  info.setMsg(head.getmMsg());
		  info.setDetail(head.getmMsg());
	   }
	   return info;
   }

}
