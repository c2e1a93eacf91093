/*
 * Receives a dialog's outcome as one int; the listeners here pass AlertDialog.BUTTON_POSITIVE or
 * 0.
 */
package com.cybelor.repairhelpertechnician.dialogs;

public interface Callback {
   /**
    * 对话框点击回调。
    * 
    * @param which
    *           点击类型，具体见AlertDialog类常亮。
    */
   void onResult(int which);
}
