// Stand-in for UMP FormError.
package consent;

public class FormError {
    public String message;
}
