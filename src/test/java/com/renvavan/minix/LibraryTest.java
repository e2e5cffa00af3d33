/*
 * Unit checks of helpers the launcher relies on. They cover ControlManager sorting and its saved
 * view choices, ModuleManager title slots and per-category app order lists, and AppVpnInfo
 * ordering and equality. They also cover unicode escape decoding and the audio service interface
 * crossing a binder. Objects are built on the Robolectric application context, so preferences
 * written through one instance are read back through a fresh one to prove they persist.
 */
package com.renvavan.minix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.os.Binder;
import android.os.Parcel;

import com.renvavan.minix.sharepreference.ModuleManager;
import com.renvavan.vpn.AppVpnInfo;
import com.renvavan.window.ControlManager;
import com.zenvarel.audioservice.services.IAudioSystemCmdService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    final Context context = RuntimeEnvironment.getApplication();

    /**
     * Reduces apps to their names so list order can be compared as plain strings.
     */
    static List<String> names(List<APP> apps) {
        List<String> names = new ArrayList<>();
        for (APP app : apps) {
            names.add(app.getName());
        }
        return names;
    }

    @Test
    public void controlManagerSortsByNameAndReverseInPlace() {
        ControlManager control = new ControlManager(context);
        // A mutable copy is needed because the reverse sort works on the list itself.
        List<APP> apps = new ArrayList<>(Arrays.asList(new APP("banana", "b", null), new APP("Apple", "a", null), new APP("cherry", "c", null)));

        // The sort ignores case, so Apple comes before banana; it returns a new list and leaves
        // the input in its original order.
        List<APP> sorted = control.sortListByName(apps);
        assertEquals(Arrays.asList("Apple", "banana", "cherry"), names(sorted));
        assertEquals(Arrays.asList("banana", "Apple", "cherry"), names(apps));

        // Unlike sortListByName, the reverse sort reorders the list it is given and returns that
        // same object.
        assertSame(apps, control.sortListByName_reverse(apps));
        assertEquals(Arrays.asList("cherry", "banana", "Apple"), names(apps));
        assertEquals(Arrays.asList("a", "b", "c"), control.sortStrings(Arrays.asList("c", "a", "b")));
    }

    @Test
    public void controlManagerKeepsItsChoicesAcrossInstances() {
        ControlManager control = new ControlManager(context);
        // Both choices default to true, alphabetical and tiles; show_List switches tiles off.
        assertTrue(control.is_apps_alphabetically());
        assertTrue(control.is_apps_Tiles());
        control.set_apps_alphabetically(false);
        control.set_apps_List_Tiles(control.show_List);

        // A fresh instance reads the changed values, so the choices are stored in preferences
        // rather than in the object.
        ControlManager again = new ControlManager(context);
        assertFalse(again.is_apps_alphabetically());
        assertFalse(again.is_apps_Tiles());
    }

    @Test
    public void moduleManagerFillsEmptySlotsOnlyAndOrdersKeysByNumber() {
        ModuleManager modules = new ModuleManager(context);
        // Positions run from 1 to 11, with Videos first and Desktop last in the defaults.
        assertEquals(ModuleManager.title_Videos, modules.get_model_title_by_position(1));
        assertEquals(ModuleManager.title_Desktop, modules.get_model_title_by_position(11));
        modules.set_SharedPreferences_Desktop_model_title(ModuleManager.key_model_title_tag + 2, "Mine");

        // The fresh instance keeps Mine in slot 2, so defaults only fill slots that are empty.
        ModuleManager again = new ModuleManager(context);
        assertEquals("Mine", again.get_model_title_by_position(2));
        List<String> keys = again.get_mSharedPreferences_Desktop_model_title_keyset();
        assertEquals(11, keys.size());
        // Keys are ordered by their number: slot 2 sits at index 1 and slot 10 at index 9, where a
        // plain string sort would place slot 10 right after slot 1.
        assertEquals(ModuleManager.key_model_title_tag + 2, keys.get(1));
        assertEquals(ModuleManager.key_model_title_tag + 10, keys.get(9));
    }

    @Test
    public void moduleManagerOrderListsAppendRemoveAndCompact() {
        ModuleManager modules = new ModuleManager(context);
        // Order entries are keyed as category, three underscores, then position, e.g. 1___1 for
        // the first app of category 1.
        modules.set_SharedPreferences_model_app_sort_List(1, Arrays.asList("a", "b", "c"));
        modules.insert_SharedPreferences_model_app_sort(11, "other");
        modules.remove_SharedPreferences_model_app_sort(1, "b");
        modules.insert_SharedPreferences_model_app_sort(1, "d");

        // After removing b and appending d, d sits under 1___3 and the list still reads a, c, d
        // with a count of 3.
        assertEquals("d", modules.get_SharedPreferences_model_app_sort("1___3"));
        assertEquals(Arrays.asList("a", "c", "d"), modules.get_SharedPreferences_model_app_sort_pkgList(1));
        assertEquals(3, modules.get_SharedPreferences_model_app_sort_count(1));

        // Compaction rewrites the positions of category 1 only; afterwards 1___1 holds c and 1___2
        // holds d, while category 11 keeps its single entry.
        modules.update_model_app_sort_in_model(1);
        assertEquals("c", modules.get_SharedPreferences_model_app_sort("1___1"));
        assertEquals("d", modules.get_SharedPreferences_model_app_sort("1___2"));
        assertEquals(Arrays.asList("other"), modules.get_SharedPreferences_model_app_sort_pkgList(11));
    }

    @Test
    public void appVpnInfoOrdersByPackageThenUserDescending() {
        // Ordering is by package first and then by user descending: for the same package, user 10
        // sorts before user 0.
        AppVpnInfo user0 = new AppVpnInfo(0, "com.vpn");
        AppVpnInfo user10 = new AppVpnInfo(10, "com.vpn");
        assertTrue(user10.compareTo(user0) < 0);
        // A smaller package name wins regardless of user, so com.a with user 10 still precedes
        // com.vpn with user 0.
        assertTrue(new AppVpnInfo(10, "com.a").compareTo(user0) < 0);
        // Equality and the hash code both use the user and the package, so equal pairs hash alike
        // and a different user makes them unequal.
        assertEquals(user0, new AppVpnInfo(0, "com.vpn"));
        assertEquals(user0.hashCode(), new AppVpnInfo(0, "com.vpn").hashCode());
        assertNotEquals(user0, user10);
        try {
            // A null package is refused at construction with NullPointerException.
            new AppVpnInfo(0, null);
            fail();
        } catch (NullPointerException expected) {
        }
    }

    @Test
    public void decodeUnicodeReplacesEscapesAndKeepsTheRest() {
        // Each well-formed backslash-u escape of four hex digits becomes its character, and the
        // text around it is kept.
        assertEquals("City: \u4f60\u597d!", MINIX_Launcher.decodeUnicode("City: \\u4f60\\u597d!"));
        // G is not a hex digit, so this malformed escape is left exactly as written.
        assertEquals("\\u12G4 plain", MINIX_Launcher.decodeUnicode("\\u12G4 plain"));
    }

    @Test
    public void audioCommandsCrossTheBinderThroughProxyAndStub() throws Exception {
        final List<String> calls = new ArrayList<>();
        // A local implementation records the void calls and answers the others, so the test can
        // tell what arrived through the binder.
        final IAudioSystemCmdService.Stub service = new IAudioSystemCmdService.Stub() {
            public void setParameters(String value) { calls.add("set " + value); }
            public String getParameters(String value) { return "value of " + value; }
            public void handleAdtvAudioEvent(int event, int value1, int value2) { calls.add("event " + event + " " + value1 + " " + value2); }
            public void updateAudioPortGain(int diff) { calls.add("gain " + diff); }
            public void openTvAudio(int delay) { calls.add("open " + delay); }
            public void closeTvAudio() { calls.add("close"); }
            public int setOutputDevices(byte[] audiobuf) { return audiobuf.length; }
            public byte[] getOutputDevices() { return new byte[] { 4, 2 }; }
        };
        // Given the stub itself, asInterface finds the local interface and returns the same
        // object.
        assertSame(service, IAudioSystemCmdService.Stub.asInterface(service));
        // a binder from another process: no local interface, so calls go through a Proxy
        Binder remote = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws android.os.RemoteException {
                return service.onTransact(code, data, reply, flags);
            }
        };
        IAudioSystemCmdService proxy = IAudioSystemCmdService.Stub.asInterface(remote);
        assertNotEquals(service, proxy);

        proxy.setParameters("a=1");
        proxy.handleAdtvAudioEvent(1, 2, 3);
        proxy.openTvAudio(5);
        proxy.closeTvAudio();
        assertEquals("value of a", proxy.getParameters("a"));
        // Return values travel back in the reply parcel: the byte array length 3, and the array 4,
        // 2.
        assertEquals(3, proxy.setOutputDevices(new byte[] { 1, 2, 3 }));
        assertArrayEquals(new byte[] { 4, 2 }, proxy.getOutputDevices());
        // Only the void calls are recorded, in the order they were made; updateAudioPortGain is
        // never called and so never appears.
        assertEquals(Arrays.asList("set a=1", "event 1 2 3", "open 5", "close"), calls);
        // A null binder gives a null interface rather than a Proxy.
        assertNull(IAudioSystemCmdService.Stub.asInterface(null));
    }
}
