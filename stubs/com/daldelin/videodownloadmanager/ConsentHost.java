// Stand-in for UMP consent-form host glue that only dead code reaches (compile-only).
package com.daldelin.videodownloadmanager;

public class ConsentHost {
    public Controller controller;

    public static class Controller {
        public Action action;
    }

    public interface Action {
        void perform();
    }
}
