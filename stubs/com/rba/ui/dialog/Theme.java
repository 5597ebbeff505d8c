// Stand-in for the outside library enum com.rba.ui.dialog.Theme, which no registry serves: the
// dialog theme MaterialDialog.Builder takes.
package com.rba.ui.dialog;

public enum Theme {
    LIGHT
}
