/*
 * Declares a nested holder with one constant permission string for this package.
 */
package com.CalriTo.mohamed.deaf_dumb_project;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.CalriTo.mohamed.deaf_dumb_project.permission.C2D_MESSAGE";
  }
}
