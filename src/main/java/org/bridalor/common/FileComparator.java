package org.bridalor.common;

import java.io.File;
import java.util.Comparator;

/**
 * The Class FileComparator.
 */
public class FileComparator implements Comparator<File> {
    
    /** The descending. */
    private boolean descending = false;

    /* (non-Javadoc)
     * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
     */
    public int compare(File f1, File f2) {
        // If either file is null the pair counts as equal (0) and keeps its place.
        int result = 0;
        if(f1 != null && f2 != null) {
            // Case-sensitive name order. Descending negates it, so "b_01.jpg" sorts before
            // "a_01.jpg".
            result = f1.getName().compareTo(f2.getName());
            if(descending) {
            	result = result * -1;
            }
        }
        return result;
    }

    /**
     * Checks if is descending.
     * 
     * @return true, if is descending
     */
    public boolean isDescending() {
        return descending;
    }

    /**
     * Sets the descending.
     * 
     * @param descending the new descending
     */
    public void setDescending(boolean descending) {
        this.descending = descending;
    }
}
