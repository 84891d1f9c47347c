package com.ralnoro.nettext.bean;

/**
 * Groups modules, subjects and catalog. Each stays null until its setter is called, so every getter
 * may return null.
 */
public class FilterData extends BaseBean {
    private ModuleGroup modules;
    private SubjectList subjects;
    private Catalog catalog;

    public ModuleGroup getModules() {
        return modules;
    }

    public void setSubjects(final SubjectList subjects_) {
        subjects = subjects_;
    }

    public void setModules(final ModuleGroup modules_) {
        modules = modules_;
    }

    public void setCatalog(final Catalog catalog_) {
        catalog = catalog_;
    }

    public SubjectList getSubjects() {
        return subjects;
    }

    public  Catalog getCatalog() {
        return catalog;
    }
}
