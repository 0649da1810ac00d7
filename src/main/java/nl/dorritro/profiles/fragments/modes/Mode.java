/*
 * Base for screen modes that show or hide their parts; subclasses style SquareImageView buttons
 * with helpers that set alpha to 255 for shown, 175 for darkened or 125 for disabled.
 */
package nl.dorritro.profiles.fragments.modes;

import nl.dorritro.views.SquareImageView;

/**
 * Basic Mode, determines if a component is Visible.
 */
public abstract class Mode {
    public abstract void setVisible(boolean visible);

    /* Basic Button Functionality */
    protected void displayButton(SquareImageView button) {
        button.setAlpha(255);
    }

    protected void darkenButton(SquareImageView button) {
        button.setAlpha(175);
    }

    /**
     * Disabling also drops alpha to 125, below the darkened 175, so a disabled button looks dimmer
     * than an unselected one.
     */
    protected void disableButton(SquareImageView button) {
        button.setEnabled(false);
        button.setAlpha(125);
    }

    protected void enableButton(SquareImageView button) {
        button.setEnabled(true);
        button.setAlpha(255);
    }
}
