/*
 * Stores one module's values as a plain mutable bean: an identifier of any type, a name, a text
 * content, an active flag, a View, an image Drawable, a raw JSONObject, and two integer width and
 * height pairs. Every getter returns its field and every setter assigns it, with no validation,
 * copying or link between fields, so callers must keep the flag, the View and the JSON consistent
 * with each other.
 */
package com.lanronex.qibla.data.model;

import android.graphics.drawable.Drawable;
import android.view.View;

import org.json.JSONObject;

//  model for a module's settings.
public class ModuleSettings {
    /**
     * Typed as Object, so any value or null can be stored here, and callers must cast it back to
     * the type they stored.
     */
    private Object moduleId;
    private String moduleName;
    private String moduleContent;
    private boolean moduleIsActive;
    /**
     * Holds a live View reference, so an instance keeps that View, and through it the View's
     * Context, reachable for as long as the instance is reachable.
     */
    private View isActiveView;
    private Drawable moduleImageDrawable;
    /**
     * The setter stores the JSONObject by reference, so later edits a caller makes to that object
     * show up through the getter.
     */
    private JSONObject moduleJsonObj;
    /**
     * These sizes start at 0 and keep that value until their setters run; nothing here rejects
     * negative numbers or checks them against the Drawable's real bounds.
     */
    private int moduleImageDrawableWidth = 0;
    private int moduleImageDrawableHeight = 0;

    /**
     * A second width and height pair, kept apart from the image pair above; setting one pair never
     * changes the other.
     */
    private int moduleIsActiveDrawableWidth = 0;
    private int moduleIsActiveDrawableHeight = 0;

    public int getModuleImageDrawableWidth() {
        return moduleImageDrawableWidth;
    }

    public void setModuleImageDrawableWidth(int moduleImageDrawableWidth) {
        this.moduleImageDrawableWidth = moduleImageDrawableWidth;
    }

    public int getModuleImageDrawableHeight() {
        return moduleImageDrawableHeight;
    }

    public void setModuleImageDrawableHeight(int moduleImageDrawableHeight) {
        this.moduleImageDrawableHeight = moduleImageDrawableHeight;
    }

    public int getModuleIsActiveDrawableWidth() {
        return moduleIsActiveDrawableWidth;
    }

    public void setModuleIsActiveDrawableWidth(int moduleIsActiveDrawableWidth) {
        this.moduleIsActiveDrawableWidth = moduleIsActiveDrawableWidth;
    }

    public int getModuleIsActiveDrawableHeight() {
        return moduleIsActiveDrawableHeight;
    }

    public void setModuleIsActiveDrawableHeight(int moduleIsActiveDrawableHeight) {
        this.moduleIsActiveDrawableHeight = moduleIsActiveDrawableHeight;
    }

    public Drawable getModuleImageDrawable() {
        return moduleImageDrawable;
    }

    public void setModuleImageDrawable(Drawable moduleImageDrawable) {
        this.moduleImageDrawable = moduleImageDrawable;
    }

    public View getIsActiveView() {
        return isActiveView;
    }

    public void setIsActiveView(View isActiveView) {
        this.isActiveView = isActiveView;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getModuleContent() {
        return moduleContent;
    }

    public void setModuleContent(String moduleContent) {
        this.moduleContent = moduleContent;
    }

    public Object getModuleId() {
        return moduleId;
    }

    public void setModuleId(Object moduleId) {
        this.moduleId = moduleId;
    }

    /**
     * Returns false on a fresh instance, because a boolean field defaults to false until
     * setModuleIsActive is called.
     */
    public boolean isModuleIsActive() {
        return moduleIsActive;
    }

    public void setModuleIsActive(boolean moduleIsActive) {
        this.moduleIsActive = moduleIsActive;
    }

    public JSONObject getModuleJsonObj() {
        return moduleJsonObj;
    }

    public void setModuleJsonObj(JSONObject moduleJsonObj) {
        this.moduleJsonObj = moduleJsonObj;
    }
}
