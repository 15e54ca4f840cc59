/*
 * Declares a public class with no fields or methods.
 */
package com.cyvora.manhua.login;

public class LoginConsts {
}
