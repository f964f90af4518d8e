// Stand-in for Realm's io.realm.Realm (its storage engine is Android-native only): tables of rows
// per class, kept in memory and written as JSON (Gson, one array per class name) to "default.realm"
// in the app's files folder after each transaction, so a saved store survives a restart. Each instance
// from getDefaultInstance counts as open until it is closed.
package io.realm;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Realm implements Closeable {

    private static final Gson GSON = new Gson();

    static File filesDir;
    private static File file;
    private static RealmConfiguration configuration;
    private static int openInstances;
    private boolean closed;
    private static Map<Class<?>, List<RealmObject>> tables = new LinkedHashMap<>();

    public interface Transaction {
        void execute(Realm realm);
    }

    public static void init(Context context) {
        filesDir = context.getFilesDir();
    }

    /**
     * Opens the configuration's file: the tables saved there become the current tables.
     */
    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        Realm.configuration = configuration;
        file = configuration.file;
        tables = new LinkedHashMap<>();
        if (!file.exists()) {
            return;
        }
        try {
            String json = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            for (Map.Entry<String, JsonElement> table : GSON.fromJson(json, JsonObject.class).entrySet()) {
                Class<?> clazz = Class.forName(table.getKey());
                List<RealmObject> rows = new ArrayList<>();
                for (JsonElement row : table.getValue().getAsJsonArray()) {
                    rows.add((RealmObject) GSON.fromJson(row, clazz));
                }
                tables.put(clazz, rows);
            }
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException("Cannot open " + file, e);
        }
    }

    public static RealmConfiguration getDefaultConfiguration() {
        return configuration;
    }

    public static Realm getDefaultInstance() {
        synchronized (Realm.class) {
            openInstances++;
        }
        return new Realm();
    }

    /**
     * The instances of the configuration that are open, on any thread.
     */
    public static int getGlobalInstanceCount(RealmConfiguration configuration) {
        synchronized (Realm.class) {
            return configuration == Realm.configuration ? openInstances : 0;
        }
    }

    @Override
    public void close() {
        synchronized (Realm.class) {
            if (!closed) {
                closed = true;
                openInstances--;
            }
        }
    }

    /**
     * Runs the transaction on the calling thread; if it throws, the tables are put back as they were.
     */
    public void executeTransaction(Transaction transaction) {
        synchronized (Realm.class) {
            Map<Class<?>, List<RealmObject>> before = new LinkedHashMap<>();
            for (Map.Entry<Class<?>, List<RealmObject>> table : tables.entrySet()) {
                before.put(table.getKey(), new ArrayList<>(table.getValue()));
            }
            try {
                transaction.execute(this);
            } catch (Throwable e) {
                tables = before;
                throw e;
            }
            write();
        }
    }

    public void delete(Class<? extends RealmObject> clazz) {
        tables.remove(clazz);
    }

    /**
     * Stores a copy of the object; it replaces the row with the same id when the class has an id field.
     */
    public void insertOrUpdate(RealmObject object) {
        List<RealmObject> rows = tables.get(object.getClass());
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(object.getClass(), rows);
        }
        RealmObject row = copy(object);
        Field key = keyField(object.getClass());
        for (int i = 0; key != null && i < rows.size(); i++) {
            if (Objects.equals(value(key, rows.get(i)), value(key, row))) {
                rows.set(i, row);
                return;
            }
        }
        rows.add(row);
    }

    public void insertOrUpdate(Collection<? extends RealmObject> objects) {
        for (RealmObject object : objects) {
            insertOrUpdate(object);
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(clazz, tables.get(clazz));
    }

    /**
     * Returns a detached copy: changing it does not change the stored row.
     */
    public <E extends RealmObject> E copyFromRealm(E realmObject) {
        if (realmObject == null) {
            throw new IllegalArgumentException("Null objects cannot be copied from Realm.");
        }
        return copy(realmObject);
    }

    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> realmObjects) {
        List<E> copies = new ArrayList<>();
        for (E object : realmObjects) {
            copies.add(copyFromRealm(object));
        }
        return copies;
    }

    @SuppressWarnings("unchecked")
    private static <E> E copy(E object) {
        return (E) GSON.fromJson(GSON.toJson(object), object.getClass());
    }

    private static Field keyField(Class<?> clazz) {
        for (Field field : clazz.getDeclaredFields()) {
            if (field.getName().equalsIgnoreCase("id")) {
                return field;
            }
        }
        return null;
    }

    static Object value(Field field, Object row) {
        try {
            field.setAccessible(true);
            return field.get(row);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void write() {
        JsonObject root = new JsonObject();
        for (Map.Entry<Class<?>, List<RealmObject>> table : tables.entrySet()) {
            JsonArray rows = new JsonArray();
            for (RealmObject row : table.getValue()) {
                rows.add(GSON.toJsonTree(row));
            }
            root.add(table.getKey().getName(), rows);
        }
        try {
            Files.write(file.toPath(), GSON.toJson(root).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("Cannot write " + file, e);
        }
    }
}
