// Stand-in for Realm's io.realm.RealmConfiguration: names the file of the default Realm,
// "default.realm" in the folder given to Realm.init.
package io.realm;

import java.io.File;

public class RealmConfiguration {

    final File file;

    private RealmConfiguration(File file) {
        this.file = file;
    }

    public static class Builder {

        public RealmConfiguration build() {
            return new RealmConfiguration(new File(Realm.filesDir, "default.realm"));
        }
    }
}
