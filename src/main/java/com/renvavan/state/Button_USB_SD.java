/*
 * Adds a confirm-then-unmount action to a launcher button for one removable storage volume. The
 * constructor stores the volume's path, id, button and context and installs the click listener at
 * once, so no further call is needed. On Android P and later the volume is unmounted by id through
 * StorageManager on a worker thread. Older releases unmount by path through the mount service
 * binder on the calling thread. Success sends message 1 to MINIX_Launcher.handler_usb_sd, and
 * failure shows a short toast.
 */
package com.renvavan.state;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.os.storage.IMountService;
import android.os.storage.StorageManager;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.renvavan.minix.MINIX_Launcher;
import com.renvavan.minix.R;

public class Button_USB_SD {

    String volumePath = "";
    String userLabel = "";

    String path;
    String id;
    Button bn;
    Context context;

    public Button_USB_SD(String path,String Id,Button bn,final Context context){
        this.path=path;this.id=Id;this.bn=bn;this.context=context;
        bn.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // The negative button has no listener, so cancel only dismisses the dialog and
                // nothing is unmounted.
                new AlertDialog.Builder(context,R.style.CustomDialogTheme).setTitle(context.getString(R.string.is_remove_usb_sd))
                        .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {//添加确定按钮
                            @Override
                            public void onClick(DialogInterface dialog, int which) {//确定按钮的响应事件
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            StorageManager sm = context.getSystemService(StorageManager.class);
                                            try {
                                                // id here is the field set in the constructor; a
                                                // RuntimeException from the unmount lands in the
                                                // catch below instead of ending the worker thread.
                                                sm.unmount(id);
                                                MINIX_Launcher.handler_usb_sd.sendEmptyMessage(1);
                                            } catch (RuntimeException e) {
                                                e.printStackTrace();
                                                // As on old releases, a failed unmount shows a
                                                // toast, here on the main thread.
                                                MINIX_Launcher.handler_usb_sd.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        Toast.makeText(context,context.getString(R.string.remove_usb_sd_failed),Toast.LENGTH_SHORT).show();
                                                    }
                                                });
                                            }
                                        }
                                    }).start();

                                } else {
                                    // path here is the constructor argument captured by the
                                    // listener, so a later setPath does not change which volume
                                    // this branch unmounts; the call blocks the click thread until
                                    // the binder returns.
                                    try {
                                        //mount unmount
                                        IMountService.Stub.asInterface(
                                                ServiceManager.getService("mount")).unmountVolume(path, true, false);
                                        MINIX_Launcher.handler_usb_sd.sendEmptyMessage(1);
                                    } catch (RemoteException e) {
                                        e.printStackTrace();
                                        Toast.makeText(context,context.getString(R.string.remove_usb_sd_failed),Toast.LENGTH_SHORT).show();
                                    }
                                }
                                // Runs right after the branch above, so on P and later the dialog
                                // closes while the worker thread may still be unmounting.
                                dialog.cancel();
                            }
                        }).setNegativeButton(R.string.cancel,null)
                        .setMessage(R.string.dlg_confirm_unmount_text).create().show();
            }
        });
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Button getBn() {
        return bn;
    }

    /**
     * The click listener stays on the button given to the constructor; a button passed here gets
     * none.
     */
    public void setBn(Button bn) {
        this.bn = bn;
    }
    public void setVolume(String volumePath,String userLabel){
        this.volumePath=volumePath;this.userLabel=userLabel;
    }
}
