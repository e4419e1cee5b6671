/*
 * Checks that a user stays the current user from login until logout, and that the logged-out state
 * is a user object with a null open ID, not a missing object.
 */
package com.velrerel.shoppingcat.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserTest {

    @Test
    public void loginKeepsTheUserUntilLogout() {
        assertNotNull(User.currentUser());
        assertNull(User.currentUser().openID);

        User user = new User();
        user.openID = "open-1";
        user.nick = "小猫";
        user.login();
        // The user is read back through currentUser, so the checks cover what login stored rather
        // than the local object.
        User current = User.currentUser();
        assertEquals("open-1", current.openID);
        assertEquals("小猫", current.nick);
        assertTrue(current.isLogin);

        current.logout();
        assertNull(User.currentUser().openID);
        assertFalse(User.currentUser().isLogin);
    }
}
