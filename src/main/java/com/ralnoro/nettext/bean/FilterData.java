package com.ralnoro.nettext.bean;

/**
 * Groups modules, extras and catalog. Each stays null until its setter is called, so every getter
 * may return null.
 */
public class FilterData extends BaseBean {
    private ModuleGroup modules;
    private SubjectList extras;
    private Catalog catalog;

    public ModuleGroup getModules() {
        return modules;
    }

    public void setExtras(final SubjectList extras_) {
        extras = extras_;
    }

    public void setModules(final ModuleGroup modules_) {
        modules = modules_;
    }

    public void setCatalog(final Catalog catalog_) {
        catalog = catalog_;
    }

    public SubjectList getExtras() {
        return extras;
    }

    public  Catalog getCatalog() {
        return catalog;
    }
}
