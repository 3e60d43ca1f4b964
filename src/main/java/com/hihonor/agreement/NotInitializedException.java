/*
 * Checked exception raised by AgreeService when an API call comes before init.
 */
package com.hihonor.agreement;

/**
 * Sdk is not initialized.
 */
public class NotInitializedException extends Exception {

    public NotInitializedException() {
        super("You must init sdk first!");
    }

}
