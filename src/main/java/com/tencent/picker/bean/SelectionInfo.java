package com.tencent.picker.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures picked so far, by path in the order they were picked, and how many may be picked
 * (maxCount). finishSelection keeps only the picked files that still exist, and getResultImages
 * then gives their paths.
 */
public class SelectionInfo {
    public int maxCount;

    private final List<String> paths = new ArrayList<>();

    public int size() {
        return paths.size();
    }

    public boolean isEmpty() {
        return paths.isEmpty();
    }

    public int indexOfPath(String path) {
        return paths.indexOf(path);
    }

    public void addPath(String path) {
        paths.add(path);
    }

    public void remove(String path) {
        paths.remove(path);
    }

    public void remove(int index) {
        paths.remove(index);
    }

    public List<Image> getSelectedImages() {
        List<Image> images = new ArrayList<>(paths.size());
        for (String path : paths) {
            Image image = new Image();
            image.path = path;
            images.add(image);
        }
        return images;
    }

    public void finishSelection() {
        for (Image image : getSelectedImages()) {
            if (!Image.isFileExisting(image)) {
                paths.remove(image.path);
            }
        }
    }

    public String[] getResultImages() {
        return paths.toArray(new String[0]);
    }
}
