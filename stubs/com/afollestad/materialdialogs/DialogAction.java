package com.afollestad.materialdialogs;

/**
 * Replacement for the Material Dialogs library (served only as an AAR whose resources this Maven
 * build can't link): the button a callback is called for.
 */
public enum DialogAction {
    POSITIVE, NEGATIVE
}
