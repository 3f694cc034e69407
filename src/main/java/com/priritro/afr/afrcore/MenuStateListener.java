/*
 * Reacts to the floating action menu collapsing and expanding. Outside loading, each event flips
 * core.menuOpen through setMenuOpen and sets the overlay controls. Collapse hides the speed label,
 * progress bar, pause, back and settings buttons and the extra view; expand shows them. While
 * loading, the events only set core.paused instead: false on collapse, and true on expand with a
 * pause toast.
 */
package com.priritro.afr.afrcore;

import android.view.View;
import android.widget.Toast;

import com.getbase.floatingactionbutton.FloatingActionsMenu;

class MenuStateListener implements FloatingActionsMenu.OnFloatingActionsMenuUpdateListener {
    final AFRCore core;

    MenuStateListener(AFRCore core) {
        this.core = core;
    }

    // When floating action menu closed
    @Override
    public void onMenuCollapsed() {
        if (!core.loading) {
            if (!core.menuOpen) {
                core.setMenuOpen(true);
            } else {
                core.setMenuOpen(false);
            }

            core.speedText.setVisibility(View.INVISIBLE);
            core.progressBar.setVisibility(View.INVISIBLE);
            core.pauseButton.setVisibility(View.INVISIBLE);
            core.backButton.setVisibility(View.INVISIBLE);
            core.settingsButton.setVisibility(View.INVISIBLE);
            // After a collapse, the help text stays visible only for premium users with
            // showHelpText on. On expand it is shown with no such check.
            if(core.preferences.isAFRPremium()) {
                if (core.preferences.isShowHelpText()) {
                    core.helpText.setVisibility(View.VISIBLE);
                } else {
                    core.helpText.setVisibility(View.INVISIBLE);
                }
            } else {
                core.helpText.setVisibility(View.INVISIBLE);
            }
            core.extraView.setVisibility(View.INVISIBLE);

        } else {
            core.paused = false;
        }
    }

    // When floating action menu opened
    @Override
    public void onMenuExpanded() {
        if (!core.loading) {
            // skipMenuToggle lets a caller expand the menu without flipping menuOpen. It is
            // consumed here by resetting it to false whether or not it was set.
            if (!core.skipMenuToggle) {
                if (!core.menuOpen) {
                    core.setMenuOpen(true);
                } else {
                    core.setMenuOpen(false);
                }
            }
            core.skipMenuToggle = false;
            core.speedText.setVisibility(View.VISIBLE);
            core.speedText.setText(core.context.getResources().getString(StringIds.speed) + core.preferences.getWpm());
            // The progress bar reappears only when the preference asks for it, while the other
            // controls are always shown on expand.
            core.progressBar.setVisibility(core.preferences.isShowProgressBar() ? View.VISIBLE : View.INVISIBLE);
            core.pauseButton.setVisibility(View.VISIBLE);
            core.backButton.setVisibility(View.VISIBLE);
            core.settingsButton.setVisibility(View.VISIBLE);
            core.helpText.setVisibility(View.VISIBLE);
            core.extraView.setVisibility(View.VISIBLE);

        } else {
            core.paused = true;
            Toast.makeText(core.context, StringIds.pause, Toast.LENGTH_SHORT).show();
        }
    }
}
