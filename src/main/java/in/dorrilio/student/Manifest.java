/*
 * Exposes one permission name string as a compile-time constant inside a nested class.
 */
package in.dorrilio.student;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "in.dorrilio.student.permission.C2D_MESSAGE";
  }
}
