/*
 * Shows one error dialog at a time for an ApiException: it picks the message text from the error,
 * then hands it to DialogHelper with a single OK button. The static showing flag blocks further
 * dialogs until the dialog's callback clears it. FinishCallback also finishes the activity;
 * NoopCallback does nothing more. OK, the back key and closing all reach the callback, so the flag
 * is reset whichever way the user leaves the dialog.
 */
package com.cybelor.repairhelpertechnician.dialogs;

import android.app.Activity;

import com.cybelor.repairhelpertechnician.R;
import com.cybelor.repairhelpertechnician.errors.ApiException;
import com.cybelor.repairhelpertechnician.errors.ErrorInfo;

/**
 * 程序统一出错处理。
 * 
 */
public class ErrorDialogs {

   /**
    * Set just before a dialog is shown and cleared only by FinishCallback or NoopCallback; while
    * it is true, showError returns at once. Being static, it is shared across all activities.
    */
   static boolean showing = false;

   public static void showError(final Activity activity, final ApiException e) {
       // Overload that leaves the activity running after the dialog closes.
       showError(activity, e, false);
   }
   
   public static void showError(final Activity activity, final ApiException e, boolean finish) {
      // a finishing activity shows no dialog, so nothing would clear the flag
      if(showing || activity.isFinishing()){
         return;
      }
      showing = true;
      String msg = null;
      // A null exception still gets a dialog, with the unknown-error text.
      if (e == null) {
         msg = activity.getResources()
               .getString(R.string.err_msg_unkown);
      } else if(e.getErrorInfo().getType() == 1){
    	   msg = e.getMsg();
      }else{
    	  // Example: a 503 status turned into ErrorInfo by fromHttpStatus carries
    	  // ERROR_HTTP_UNAVAILABLE and shows err_msg_unavailable. A 502 becomes ERROR_UNKNOWN and
    	  // shows err_msg_unkown, as does any code not listed here.
    	  switch (e.getCode()) {
          case ErrorInfo.ERROR_URL: {
             msg = activity.getResources()
                   .getString(R.string.err_msg_url);
             break;
          }
          case ErrorInfo.ERROR_HTTP: {
             msg = activity.getResources()
                   .getString(R.string.err_msg_http);
             break;
          }
          case ErrorInfo.ERROR_NETWORK: {
             msg = activity.getResources()
                   .getString(R.string.err_msg_network);
             break;
          }
          case ErrorInfo.ERROR_HTTP_SERVERNOTFOUND: {
             msg = activity.getResources().getString(
                   R.string.err_msg_server_notfound);
             break;
          }
          case ErrorInfo.ERROR_HTTP_SOCKETTIMEOUT: {
             msg = activity.getResources().getString(
                   R.string.err_msg_socket_timeout);
             break;
          }
          case ErrorInfo.ERROR_HTTP_NOTFOUND: {
             msg = activity.getResources()
                   .getString(R.string.err_msg_notfound);
             break;
          }
          case ErrorInfo.ERROR_HTTP_SERVER: {
             msg = activity.getResources().getString(
                   R.string.err_msg_internet_server);
             break;
          }
          case ErrorInfo.ERROR_HTTP_FORBIDDEN: {
             msg = activity.getResources()
                   .getString(R.string.err_msg_fobidden);
             break;
          }
          case ErrorInfo.ERROR_HTTP_UNAVAILABLE: {
             msg = activity.getResources()
                   .getString(R.string.err_msg_unavailable);
             break;
          }
          case ErrorInfo.ERROR_HTTP_TIMEOUT: {
             msg = activity.getResources()
                   .getString(R.string.err_msg_http_timeout);
             break;
          }
          
          case ErrorInfo.ERROR_HTTP_CLIENT_PROTOCOL: {
              msg = activity.getResources()
                    .getString(R.string.err_msg_client_protocl);
              break;
           }
          case ErrorInfo.ERROR_JSON: {
             msg = activity.getResources()
                   .getString(R.string.err_msg_json);
             break;
          }
          case ErrorInfo.ERROR_UNKNOWN: {
             msg = activity.getResources()
                   .getString(R.string.err_msg_unkown);
             break;
          }
          case ErrorInfo.ERROR_DOWNLOAD: {
             msg = activity.getResources()
                   .getString(R.string.err_msg_download);
             break;
          }
          default:
             msg = activity.getResources().getString(
                   R.string.err_msg_unkown);
             break;
          }
      }
      
      // button mode 3: a single OK button that reports back to the callback
      if (finish) {
    	  // With finish set, FinishCallback ends the activity as soon as the dialog reports any
    	  // result.
    	  DialogHelper.show(activity, 3, R.drawable.dialog_remind_pic,
                  activity.getResources().getString(R.string.error), msg,
                  new FinishCallback(activity));
      }else {
    	  DialogHelper.show(activity, 3, R.drawable.dialog_remind_pic,
                  activity.getResources().getString(R.string.error), msg,
                  new NoopCallback());
	}
   }

}
