/*
 * Dispatches one click by mode onto an untyped target. Mode 0 opens MainActivity's site dialog for
 * a fixed name, and mode 1 dismisses a Dialog. Mode 2 pops up the history menu for a
 * RecentsViewHolder. Any other mode closes the menu dialog reached through an
 * ItemMenuClickHandler. The target is cast only at click time, so its class must match the mode it
 * was built with, or the click throws ClassCastException.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

import androidx.appcompat.view.SupportMenuInflater;
import androidx.appcompat.widget.PopupMenu;

import com.daldelin.videodownloadmanager.MainActivity;
import com.daldelin.videodownloadmanager.MainActivity.RecentsAdapter.RecentsViewHolder;
import com.daldelin.videodownloadmanager.HistoryMenuListener;
import com.daldelin.videodownloadmanager.R;

import app.download.ui2.DownloadFragment.VideoAdapter.VideoViewHolder.ItemMenuClickHandler;

import java.lang.reflect.Field;

public final class MultiActionClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public MultiActionClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0: {
                ((MainActivity) target).showSiteDialog("Likee");
                break;
            }
            case 1: {
                ((Dialog) target).dismiss();
                break;
            }
            case 2: {
                RecentsViewHolder holder = (RecentsViewHolder) target;
                // The popup anchors to the clicked view v, so it opens beside the button that was
                // pressed.
                PopupMenu popupMenu = new PopupMenu(holder.ownerActivity(), v);
                new SupportMenuInflater(holder.ownerActivity()).inflate(R.menu.history_menu, popupMenu.getMenu());
                try {
                    // Reflection finds PopupMenu's private mPopup field and calls
                    // setForceShowIcon(true) on the object it holds, so menu items draw their
                    // icons; the loop stops at the first field with that name.
                    Field[] fields = PopupMenu.class.getDeclaredFields();
                    int length = fields.length;
                    int i = 0;
                    while (i < length) {
                        Field field = fields[i];
                        if ("mPopup".equals(field.getName())) {
                            field.setAccessible(true);
                            Object popupHelper = field.get(popupMenu);
                            Class.forName(popupHelper.getClass().getName()).getMethod("setForceShowIcon", Boolean.TYPE).invoke(popupHelper, Boolean.TRUE);
                            break;
                        }
                        i++;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // HistoryMenuListener receives the holder, so the chosen menu item acts on this
                // row.
                popupMenu.setOnMenuItemClickListener(new HistoryMenuListener(holder));
                popupMenu.show();
                break;
            }
            default: {
                ((ItemMenuClickHandler) target).parent.holder.fragment.menuDialog.dismiss();
                break;
            }
        }
    }
}
