/*
 * Binds MainActivity's drawer and navigation view for ButterKnife: the constructor looks each up
 * by id under the given root view and assigns the field, and unbind clears both fields and the
 * activity reference.
 */
package com.seltedor.messenger.im.main;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.navigation.NavigationView;

import org.pjsip.pjsua2.app.R;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity activity;

    public MainActivity_ViewBinding(MainActivity mainActivity, View view) {
        this.activity = mainActivity;
        // findRequiredViewAsType throws if the view is missing or of another type, naming the
        // field in the message.
        mainActivity.drawerLayout = Utils.findRequiredViewAsType(view, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
        mainActivity.navigationView = Utils.findRequiredViewAsType(view, R.id.nav_view, "field 'navigationView'", NavigationView.class);
    }

    @Override
    public void unbind() {
        MainActivity mainActivity = this.activity;
        if (mainActivity != null) {
            this.activity = null;
            mainActivity.drawerLayout = null;
            mainActivity.navigationView = null;
            return;
        }
        // A second unbind finds the activity reference already null and throws.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
