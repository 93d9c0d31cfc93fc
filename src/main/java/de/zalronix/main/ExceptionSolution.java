package de.zalronix.main;

import java.awt.Image;
import java.util.List;

/**
 * Ein Lösungsschritt zu einer Fehlermeldung: HTML-Text und die zugehörigen Bilder.
 */
public class ExceptionSolution {

    private String text;
    private List<Image> images;

    public ExceptionSolution(String text, List<Image> images) {
        this.text = text;
        this.images = images;
    }

    public String getText() {
        return text;
    }

    public List<Image> getImages() {
        return images;
    }

}
