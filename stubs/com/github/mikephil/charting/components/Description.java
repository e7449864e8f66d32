// Stand-in for MPAndroidChart's Description, written for this app, keeping only what the app calls.
package com.github.mikephil.charting.components;

public class Description {

    private String text = "";
    private boolean enabled = true;

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setTextSize(float size) {
    }

    public void setTextColor(int color) {
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
