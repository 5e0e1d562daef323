/*
 * Holds one permission string constant, grouped in a nested permission class.
 */
package com.gallatro;

public final class Manifest {
  public static final class permission {
    public static final String gallatro="getui.permission.GetuiService.com.gallatro";
  }
}
