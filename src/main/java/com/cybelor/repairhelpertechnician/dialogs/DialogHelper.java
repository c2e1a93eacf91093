/*
 * Builds and shows an AlertDialog whose window content is replaced by the custom_dialog layout,
 * then fills in the icon, title and message and wires the OK and cancel buttons by button mode.
 * When a Callback is given, the back key, closing and the buttons all report to it: 0 for back,
 * cancel or close, BUTTON_POSITIVE for an OK that reports. Buttons not made visible here keep
 * whatever visibility the layout gives them.
 */
package com.cybelor.repairhelpertechnician.dialogs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cybelor.repairhelpertechnician.R;

/**
 * 对话框显示辅助类。
 * 
 * 
 */
@SuppressLint("NewApi")
public class DialogHelper {
   private static int dialogCount = 0;

   public static void show(Activity context, int buttonMode,int iconRes,
         String title, String msg, final Callback callback) {
      // Nothing is shown for a missing or finishing activity, and no callback fires in that case.
      if (context == null || context.isFinishing()) {
         return;
      }
      AlertDialog.Builder builder = new AlertDialog.Builder(context);
      if (null != callback) {
         builder.setOnKeyListener(new BackKeyListener(callback));
         // From API 17 the builder takes a dismiss listener, which covers every way the dialog
         // closes; older systems report only cancels.
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            builder.setOnDismissListener(new DismissListener(callback));
         }else{
            builder.setOnCancelListener(new CancelListener(callback));
         }
      }

      AlertDialog dialog = builder.create();
      // Touching outside cannot close the dialog; only the back key and the buttons can.
      dialog.setCanceledOnTouchOutside(false);
      dialog.show();
      Window window = dialog.getWindow();
      // The content view is set after show() so that it replaces the layout AlertDialog installs
      // when shown; the views below are looked up in it.
      window.setContentView(R.layout.custom_dialog);

      ImageView iconImage = (ImageView) window
              .findViewById(R.id.dialog_tip_image);
      TextView titleText = (TextView) window.findViewById(R.id.dialog_title);
      TextView content = (TextView) window.findViewById(R.id.custom_dlg_msg);

      iconImage.setImageResource(iconRes);
      titleText.setText(title);

      Button btnCancel = (Button) window.findViewById(R.id.custom_dlg_btn_cancel);
      Button btnOk = (Button) window.findViewById(R.id.custom_dlg_btn_ok);

      content.setText(msg);
      // Mode 1 gives OK only, and that OK cancels, so the callback gets 0. Mode 2 gives OK, which
      // reports BUTTON_POSITIVE, plus Cancel. Mode 3 gives OK only, which reports BUTTON_POSITIVE.
      // Any other value wires no buttons.
      switch (buttonMode) {
      case 1: {
         btnOk.setVisibility(View.VISIBLE);
         btnOk.setOnClickListener(new DismissClickListener(dialog));
         break;
      }
      case 2: {
         btnOk.setVisibility(View.VISIBLE);
         btnOk.setOnClickListener(new OkClickListener(callback, dialog));
         btnCancel.setVisibility(View.VISIBLE);
         btnCancel.setOnClickListener(new CancelClickListener(dialog));
         break;
      }
      case 3:{
         btnOk.setVisibility(View.VISIBLE);
         btnOk.setOnClickListener(new ConfirmClickListener(callback, dialog));
         break;
      }
      default: {
         break;
      }
      }

   }
}
