/*
 * Plain data holder for one project record, with an id, title, location, plot counts, layout area
 * and icon. Every field, counts included, is kept as a String, with no parsing or validation.
 * Getter and setter names mix two styles, so callers must use the names exactly as written.
 */
package com.dalvatec.tmrsales.model;

public class ProjectsModelList {

    private String id;
    private String project_title;
    private String location;

    /**
     * Plot counts are strings, so any arithmetic or comparison needs the caller to parse them
     * first.
     */
    private String total_plots;
    private String available_plots;
    private String sold_plots;
    private String layout_area;
    private String project_icon;

    public String getLayout_area() {
        return layout_area;
    }

    public void setLayout_area(String layout_area) {
        this.layout_area = layout_area;
    }

    public String getSold_plots() {
        return sold_plots;
    }

    public void setSold_plots(String sold_plots) {
        this.sold_plots = sold_plots;
    }


    public String getId() {
        return id;
    }


    public void setId(String id) {
        this.id = id;
    }


    public String getProjectTitle() {
        return project_title;
    }

    public void setProjectTitle(String project_title) {
        this.project_title = project_title;
    }

    public String getLocation() {
        return location;
    }
    public void setLocation(String location) {
        this.location = location;
    }

    public String getTotalPlots() {
        return total_plots;
    }
    public void setTotalPlots(String total_plots) {
        this.total_plots = total_plots;
    }

    public String getAvailablePlots() {
        return available_plots;
    }
    public void setAvailablePlots(String available_plots) {
        this.available_plots = available_plots;
    }


    /**
     * Returns the value set through setProject_icon; there is no separate logo field.
     */
    public String getProjectLogo() {
        return  project_icon;
    }
    public void setProject_icon(String project_icon) {
        this.project_icon = project_icon;
    }
}
