package org.andengine.opengl.shader;

/**
 * Stand-in for the game engine's shader program, which no registry serves: the grid code only
 * passes it through.
 */
public class ShaderProgram {

}
