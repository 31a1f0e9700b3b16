package com.ellalio.kannadajokes.menu;

/**
 * One joke of a category, as DatabaseHelper.getMenuDetail reads it.
 */
public class MenuItem {
    private String title;

    public MenuItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
