// Stand-in for a UMP internal callback holder (dead code only).
package callbacks;

public class CallbackHolder {
    public Object target;
}
