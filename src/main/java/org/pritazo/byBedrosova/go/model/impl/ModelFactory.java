package org.pritazo.byBedrosova.go.model.impl;

import org.pritazo.byBedrosova.go.model.IGame;

/**
 * Contains a method for creating model.

 */
public class ModelFactory {
    
    /**
     * Creates game model
     */
    public IGame newGame(int size) {
        // Each call returns a fresh game with black to move and an empty record.
        return new Game(size);
    }
}
