/*
 * Lets a file chooser show directories, so the user can navigate, and files whose name ends in
 * .go; the suffix test is case-sensitive.
 */
package org.pritazo.byBedrosova.go.view;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class GoFileFilter extends FileFilter {
	public boolean accept(File file) {
        if ( !(file.isDirectory() || file.getName().endsWith(".go"))) {
            return false;
        } else {
                return true;
        }
	}
	
	public String getDescription() {
		return "*.go";
	}
}
