/*
 * Describes one attachment: an id, a title, an optional local File, and a size, url, slug, input
 * name and checked flag that only setters fill. The no-arg constructor leaves every field at its
 * default, and the three-argument one sets only id, title and file. getFileName builds its result
 * from the title, never from the File.
 */
package com.normelin.azpezeshk.doctor.models.service;

import java.io.File;

import app.util.AppUtils;

public class AttachModel {
    private long id;
    private String title;
    private File file;
    private long fileSize;
    private String url;
    private String fileSlug;
    private boolean checked;
    /**
     * Starts as an empty string, so getInputName returns "" rather than null until a setter stores
     * another value.
     */
    private String inputName = "";

    public AttachModel() {
    }

    public AttachModel(long id, String title, File file) {
        this.id = id;
        this.title = title;
        this.file = file;
    }

    public File getFile() {
        return file;
    }

    /**
     * Returns "" for a null title. Otherwise the base name is the text before the last dot, or the
     * whole title if there is no dot. When AppUtils.hasRtlCharacters(title) is true, every
     * occurrence of that base name is replaced by unNamed: a matching title x.pdf becomes
     * unNamed.pdf.
     */
    public String getFileName() {
        String tmpName = "";
        if (title != null) {
            if (title.contains(".")) {
                tmpName = title.substring(0, title.lastIndexOf('.'));
            } else
                tmpName = title;

            return AppUtils.hasRtlCharacters(title) ? title.replace(tmpName, "unNamed") : title;
        } else
            return tmpName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public long getId() {
        return id;
    }

    public String getInputName() {
        return inputName;
    }

    public String getSlug() {
        return fileSlug;
    }

    public String getUrl() {
        return url;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setFileName(String title) {
        this.title = title;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    /**
     * setFileSlug and setSlug write the same field, which getSlug reads.
     */
    public void setFileSlug(String slug) {
        this.fileSlug = slug;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setInputName(String inputName) {
        this.inputName = inputName;
    }

    public void setSlug(String fileSlug) {
        this.fileSlug = fileSlug;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
