/*
 * Stand-in for Android's contacts provider, a system app that Robolectric does not supply: a small
 * SQLite-backed ContentProvider for ContactsContract.AUTHORITY that serves the URIs, columns and
 * operations this app uses (Contacts, RawContacts, Data with its Phone/Email/StructuredPostal views,
 * PhoneLookup, lookup-key URIs, the contacts filter URI, Groups, contact photos, photo dimensions).
 * Each raw contact is its own contact (contact _id == raw contact _id); its display name comes from
 * its data rows (structured name, then nickname, organization, phone, email), as on a phone.
 * Selections, arguments and sort orders go to SQLite unchanged, against views whose column names
 * are those of ContactsContract.
 *
 * Register before use (tests, and the app's start under Robolectric):
 *   Robolectric.setupContentProvider(ContactsStandInProvider.class, ContactsContract.AUTHORITY);
 */
package com.standin.providers;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Nickname;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.DisplayNameSources;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * No READ_CONTACTS or WRITE_CONTACTS permission is checked, and the caller_is_syncadapter query
 * parameter is never read, unlike the system contacts provider, which checks both permissions and
 * treats sync-adapter callers differently.
 */
public class ContactsStandInProvider extends ContentProvider {

    private static final String PHONE = Phone.CONTENT_ITEM_TYPE;
    private static final String EMAIL = Email.CONTENT_ITEM_TYPE;
    private static final String PHOTO = Photo.CONTENT_ITEM_TYPE;
    private static final String NAME = StructuredName.CONTENT_ITEM_TYPE;
    private static final String CONTACTS_URI = "content://" + ContactsContract.AUTHORITY + "/contacts/";

    /** Contact columns shared by the contacts, data and phone-lookup views (besides _id). */
    private static final String[] CONTACT_COLUMNS = {"lookup", "display_name", "display_name_alt",
            "sort_key", "sort_key_alt", "display_name_source", "name_raw_contact_id", "has_phone_number",
            "starred", "custom_ringtone", "send_to_voicemail", "times_contacted", "last_time_contacted",
            "pinned", "contact_last_updated_timestamp", "photo_id", "photo_file_id", "photo_uri",
            "photo_thumb_uri", "in_visible_group", "in_default_directory", "is_user_profile"};

    private static final String[] SCHEMA = schema();

    private SQLiteOpenHelper helper;

    private static String[] schema() {
        StringBuilder dataCols = new StringBuilder();
        StringBuilder dataView = new StringBuilder("d._id AS _id, d.raw_contact_id AS raw_contact_id,"
                + " d.mimetype AS mimetype, d.is_primary AS is_primary,"
                + " d.is_super_primary AS is_super_primary, d.data_version AS data_version");
        for (int i = 1; i <= 15; i++) {
            dataCols.append(", data").append(i).append(i == 15 ? " BLOB" : " TEXT");
            dataView.append(", d.data").append(i).append(" AS data").append(i);
        }
        for (int i = 1; i <= 4; i++) {
            dataCols.append(", data_sync").append(i).append(" TEXT");
            dataView.append(", d.data_sync").append(i).append(" AS data_sync").append(i);
        }
        StringBuilder contactView = new StringBuilder();
        for (String c : CONTACT_COLUMNS) {
            contactView.append(", c.").append(c).append(" AS ").append(c);
        }
        String photoRow = "FROM data p WHERE p.raw_contact_id = r._id AND p.mimetype = '" + PHOTO
                + "' AND p.data15 IS NOT NULL";
        return new String[]{
                "CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, account_name TEXT,"
                        + " account_type TEXT, data_set TEXT, sourceid TEXT, version INTEGER NOT NULL DEFAULT 1,"
                        + " dirty INTEGER NOT NULL DEFAULT 0, deleted INTEGER NOT NULL DEFAULT 0,"
                        + " sync1 TEXT, sync2 TEXT, sync3 TEXT, sync4 TEXT,"
                        + " starred INTEGER NOT NULL DEFAULT 0, custom_ringtone TEXT,"
                        + " send_to_voicemail INTEGER NOT NULL DEFAULT 0, times_contacted INTEGER NOT NULL DEFAULT 0,"
                        + " last_time_contacted INTEGER, pinned INTEGER NOT NULL DEFAULT 0, lookup TEXT,"
                        + " display_name TEXT, display_name_alt TEXT, sort_key TEXT COLLATE NOCASE,"
                        + " sort_key_alt TEXT COLLATE NOCASE, display_name_source INTEGER NOT NULL DEFAULT 0,"
                        + " contact_last_updated_timestamp INTEGER)",
                "CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, raw_contact_id INTEGER NOT NULL,"
                        + " mimetype TEXT NOT NULL, is_primary INTEGER NOT NULL DEFAULT 0,"
                        + " is_super_primary INTEGER NOT NULL DEFAULT 0, data_version INTEGER NOT NULL DEFAULT 0"
                        + dataCols + ", norm_number TEXT)",
                "CREATE TABLE groups (_id INTEGER PRIMARY KEY AUTOINCREMENT, account_name TEXT,"
                        + " account_type TEXT, data_set TEXT, sourceid TEXT, version INTEGER NOT NULL DEFAULT 1,"
                        + " dirty INTEGER NOT NULL DEFAULT 0, title TEXT, title_res INTEGER, res_package TEXT,"
                        + " notes TEXT, system_id TEXT, deleted INTEGER NOT NULL DEFAULT 0,"
                        + " group_visible INTEGER NOT NULL DEFAULT 0, should_sync INTEGER NOT NULL DEFAULT 1,"
                        + " auto_add INTEGER NOT NULL DEFAULT 0, favorites INTEGER NOT NULL DEFAULT 0,"
                        + " group_is_read_only INTEGER NOT NULL DEFAULT 0, sync1 TEXT, sync2 TEXT,"
                        + " sync3 TEXT, sync4 TEXT)",
                "CREATE VIEW view_contacts AS SELECT r._id AS _id, r.lookup AS lookup,"
                        + " r.display_name AS display_name, r.display_name_alt AS display_name_alt,"
                        + " r.sort_key AS sort_key, r.sort_key_alt AS sort_key_alt,"
                        + " r.display_name_source AS display_name_source, r._id AS name_raw_contact_id,"
                        + " EXISTS (SELECT 1 FROM data p WHERE p.raw_contact_id = r._id AND p.mimetype = '"
                        + PHONE + "') AS has_phone_number,"
                        + " r.starred AS starred, r.custom_ringtone AS custom_ringtone,"
                        + " r.send_to_voicemail AS send_to_voicemail, r.times_contacted AS times_contacted,"
                        + " r.last_time_contacted AS last_time_contacted, r.pinned AS pinned,"
                        + " r.contact_last_updated_timestamp AS contact_last_updated_timestamp,"
                        + " (SELECT p._id " + photoRow + " ORDER BY p.is_super_primary DESC, p._id LIMIT 1) AS photo_id,"
                        + " NULL AS photo_file_id,"
                        + " CASE WHEN EXISTS (SELECT 1 " + photoRow + ") THEN '" + CONTACTS_URI
                        + "' || r._id || '/display_photo' END AS photo_uri,"
                        + " CASE WHEN EXISTS (SELECT 1 " + photoRow + ") THEN '" + CONTACTS_URI
                        + "' || r._id || '/photo' END AS photo_thumb_uri,"
                        + " 1 AS in_visible_group, 1 AS in_default_directory, 0 AS is_user_profile"
                        + " FROM raw_contacts r",
                "CREATE VIEW view_raw_contacts AS SELECT r.*, r._id AS contact_id FROM raw_contacts r",
                "CREATE VIEW view_data AS SELECT " + dataView + ", d.raw_contact_id AS contact_id"
                        + contactView + ", r.account_name AS account_name, r.account_type AS account_type,"
                        + " r.sourceid AS sourceid, r.version AS version, r.dirty AS dirty, r.deleted AS deleted"
                        + " FROM data d JOIN raw_contacts r ON r._id = d.raw_contact_id"
                        + " JOIN view_contacts c ON c._id = d.raw_contact_id",
                "CREATE VIEW view_phone_lookup AS SELECT c._id AS _id, c._id AS contact_id" + contactView
                        + ", d.data1 AS number, d.data2 AS type, d.data3 AS label,"
                        + " d.data4 AS normalized_number, d._id AS data_id"
                        + " FROM data d JOIN view_contacts c ON c._id = d.raw_contact_id"
                        + " WHERE d.mimetype = '" + PHONE + "'",
        };
    }

    /** What a URI addresses: the view to read, the table to write, and the rows it narrows to. */
    private static final class Target {
        final String view;
        final String table;
        /** Column of the view holding the raw contact a row belongs to (null for groups). */
        final String rawColumn;
        String where = "";
        final List<String> args = new ArrayList<>();
        MatrixCursor fixed;

        Target(String view, String table, String rawColumn) {
            this.view = view;
            this.table = table;
            this.rawColumn = rawColumn;
        }

        Target narrow(String clause, String... values) {
            where = and(where, clause);
            args.addAll(Arrays.asList(values));
            return this;
        }

        String where(String selection) {
            return and(where, selection);
        }

        String[] args(String[] selectionArgs) {
            List<String> all = new ArrayList<>(args);
            if (selectionArgs != null) all.addAll(Arrays.asList(selectionArgs));
            return all.toArray(new String[0]);
        }
    }

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), "standin_contacts.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (String sql : SCHEMA) db.execSQL(sql);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        Target t = resolve(uri);
        if (t.fixed != null) return t.fixed;
        Cursor c = helper.getReadableDatabase().query(t.view, projection, t.where(selection),
                t.args(selectionArgs), null, null, sortOrder, uri.getQueryParameter("limit"));
        c.setNotificationUri(getContext().getContentResolver(), ContactsContract.AUTHORITY_URI);
        return c;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues v = values == null ? new ContentValues() : new ContentValues(values);
        List<String> s = uri.getPathSegments();
        String path = String.join("/", s);
        SQLiteDatabase db = helper.getWritableDatabase();
        Uri result;
        db.beginTransaction();
        try {
            if (path.equals("raw_contacts")) {
                // aggregation_mode is dropped because no two raw contacts are ever joined into one
                // contact here; the system provider stores it and consults it when aggregating.
                v.remove(ContactsContract.RawContacts.AGGREGATION_MODE);
                long id = db.insertOrThrow("raw_contacts", "account_name", v);
                ContentValues key = new ContentValues();
                key.put("lookup", "0r" + id);
                db.update("raw_contacts", key, "_id = ?", new String[]{String.valueOf(id)});
                result = ContentUris.withAppendedId(ContactsContract.RawContacts.CONTENT_URI, id);
            } else if (path.equals("data") || (s.size() == 3 && s.get(0).equals("raw_contacts")
                    && s.get(2).equals("data"))) {
                if (s.size() == 3) v.put("raw_contact_id", s.get(1));
                if (v.getAsLong("raw_contact_id") == null || v.getAsString("mimetype") == null) {
                    throw new IllegalArgumentException("raw_contact_id and mimetype are required");
                }
                long id = db.insertOrThrow("data", null, v);
                refresh(db, v.getAsLong("raw_contact_id"));
                result = ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI, id);
            } else if (path.equals("groups")) {
                long id = db.insertOrThrow("groups", "title", v);
                result = ContentUris.withAppendedId(ContactsContract.Groups.CONTENT_URI, id);
            } else {
                throw new IllegalArgumentException("Insert not supported: " + uri);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        changed();
        return result;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return write(uri, values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return write(uri, null, selection, selectionArgs);
    }

    /** Updates (values != null) or deletes the rows the URI and selection pick. */
    private int write(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        Target t = resolve(uri);
        if (t.table == null) throw new UnsupportedOperationException("Read-only URI: " + uri);
        SQLiteDatabase db = helper.getWritableDatabase();
        List<String> ids = new ArrayList<>();
        Set<String> raws = new LinkedHashSet<>();
        db.beginTransaction();
        try {
            // The rows are picked first, so that changing them cannot change what the selection matches.
            Cursor c = db.query(t.view, new String[]{"_id", t.rawColumn == null ? "_id" : t.rawColumn},
                    t.where(selection), t.args(selectionArgs), null, null, null);
            while (c.moveToNext()) {
                ids.add(c.getString(0));
                raws.add(c.getString(1));
            }
            c.close();
            if (values != null && values.getAsString("raw_contact_id") != null) {
                raws.add(values.getAsString("raw_contact_id"));
            }
            for (String id : ids) {
                String[] arg = {id};
                if (values != null) {
                    // Only the given values change; the system provider also raises version and
                    // sets dirty = 1 on a raw contact changed by a caller that is not a sync
                    // adapter, and this stub does neither.
                    db.update(t.table, values, "_id = ?", arg);
                    continue;
                }
                // A raw contact is always removed outright here, with its data rows; the system
                // provider, for a caller that is not a sync adapter, marks a raw contact of a
                // synced account with deleted = 1 and keeps it until the sync adapter removes it.
                if (t.table.equals("raw_contacts")) db.delete("data", "raw_contact_id = ?", arg);
                if (t.table.equals("groups")) {
                    db.delete("data", "mimetype = ? AND data1 = ?",
                            new String[]{ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE, id});
                }
                db.delete(t.table, "_id = ?", arg);
            }
            if (t.table.equals("data")) {
                for (String raw : raws) refresh(db, Long.parseLong(raw));
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        if (!ids.isEmpty()) changed();
        return ids.size();
    }

    @Override
    public String getType(Uri uri) {
        List<String> s = uri.getPathSegments();
        String first = s.isEmpty() ? "" : s.get(0);
        boolean item = s.size() == 2 && s.get(1).matches("\\d+");
        switch (first) {
            case "contacts":
                return item ? ContactsContract.Contacts.CONTENT_ITEM_TYPE : ContactsContract.Contacts.CONTENT_TYPE;
            case "raw_contacts":
                return item ? ContactsContract.RawContacts.CONTENT_ITEM_TYPE : ContactsContract.RawContacts.CONTENT_TYPE;
            case "groups":
                return item ? ContactsContract.Groups.CONTENT_ITEM_TYPE : ContactsContract.Groups.CONTENT_TYPE;
            case "data":
                // Every data URI, including data/# and data/phones, gets Data.CONTENT_TYPE here;
                // the system provider answers the row's own mimetype for data/# and the Phone,
                // Email or StructuredPostal types for their URIs.
                return ContactsContract.Data.CONTENT_TYPE;
            default:
                return null;
        }
    }

    /**
     * Serves contacts/#/display_photo and contacts/#/photo (and their lookup-key forms) for reading,
     * from the contact's photo data row. A contact without a photo gives FileNotFoundException.
     */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        List<String> s = uri.getPathSegments();
        String last = s.isEmpty() ? "" : s.get(s.size() - 1);
        // Only reading is served; the system provider also accepts writes of a full-size photo
        // through raw_contacts/#/display_photo opened with "rw", which this stub refuses.
        if (!"r".equals(mode) || s.isEmpty() || !s.get(0).equals("contacts")
                || !(last.equals("photo") || last.equals("display_photo"))) {
            throw new FileNotFoundException("Not supported: " + uri + " mode " + mode);
        }
        String contactId = contactId(s)[0];
        byte[] photo = null;
        // photo and display_photo both return the same data15 bytes here; on a phone display_photo
        // reads a separately stored full-size image (referenced by photo_file_id, which this stub
        // always leaves NULL).
        Cursor c = helper.getReadableDatabase().query("data", new String[]{"data15"},
                "raw_contact_id = ? AND mimetype = ? AND data15 IS NOT NULL",
                new String[]{contactId, PHOTO}, null, null, "is_super_primary DESC, _id", "1");
        if (c.moveToFirst()) photo = c.getBlob(0);
        c.close();
        if (photo == null) throw new FileNotFoundException("No photo for " + uri);
        try {
            File file = File.createTempFile("standin_photo", ".img", getContext().getCacheDir());
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(photo);
            }
            file.deleteOnExit();
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        } catch (IOException e) {
            throw new FileNotFoundException(e.toString());
        }
    }

    private Target resolve(Uri uri) {
        List<String> s = uri.getPathSegments();
        String first = s.isEmpty() ? "" : s.get(0);
        int n = s.size();
        switch (first) {
            case "contacts": {
                if (n >= 2 && s.get(1).equals("filter")) {
                    return filter(new Target("view_contacts", "raw_contacts", "_id"), n > 2 ? s.get(2) : "");
                }
                String[] idRest = contactId(s);
                String id = idRest[0];
                String rest = idRest[1];
                if (rest.isEmpty()) {
                    Target t = new Target("view_contacts", "raw_contacts", "_id");
                    return id == null ? t : t.narrow("_id = ?", id);
                }
                if (id != null && rest.equals("data")) {
                    return new Target("view_data", "data", "raw_contact_id").narrow("contact_id = ?", id);
                }
                if (id != null && (rest.equals("photo") || rest.equals("display_photo"))) {
                    return new Target("view_data", null, null).narrow("contact_id = ? AND _id = photo_id", id);
                }
                break;
            }
            case "raw_contacts": {
                Target t = new Target("view_raw_contacts", "raw_contacts", "_id");
                if (n == 1) return t;
                if (n == 2) return t.narrow("_id = ?", s.get(1));
                if (n == 3 && s.get(2).equals("data")) {
                    return new Target("view_data", "data", "raw_contact_id").narrow("raw_contact_id = ?", s.get(1));
                }
                break;
            }
            case "data": {
                Target t = new Target("view_data", "data", "raw_contact_id");
                int idAt = 1;
                if (n >= 2 && !s.get(1).matches("\\d+")) {
                    String mime = s.get(1).equals("phones") ? PHONE : s.get(1).equals("emails") ? EMAIL
                            : s.get(1).equals("postals") ? StructuredPostal.CONTENT_ITEM_TYPE : null;
                    if (mime == null) break;
                    t.narrow("mimetype = ?", mime);
                    idAt = 2;
                }
                if (n == idAt) return t;
                if (n == idAt + 1) return t.narrow("_id = ?", s.get(idAt));
                break;
            }
            case "phone_lookup": {
                String digits = digits(n > 1 ? s.get(1) : "");
                Target t = new Target("view_phone_lookup", null, null);
                if (digits.isEmpty()) return t.narrow("0");
                // Numbers match without separators; one may carry a prefix (country or trunk code)
                // the other lacks, as long as the shared tail has at least 7 digits.
                return t.narrow("data_id IN (SELECT _id FROM data WHERE mimetype = ? AND (norm_number = ?"
                                + " OR (length(norm_number) >= 7 AND length(?) >= 7"
                                + " AND (norm_number LIKE '%' || ? OR ? LIKE '%' || norm_number))))",
                        PHONE, digits, digits, digits, digits);
            }
            case "groups": {
                Target t = new Target("groups", "groups", null);
                if (n == 1) return t;
                if (n == 2) return t.narrow("_id = ?", s.get(1));
                break;
            }
            case "photo_dimensions": {
                Target t = new Target(null, null, null);
                t.fixed = new MatrixCursor(new String[]{ContactsContract.DisplayPhoto.DISPLAY_MAX_DIM,
                        ContactsContract.DisplayPhoto.THUMBNAIL_MAX_DIM});
                // These sizes are fixed here; the system provider reports values it derives from
                // the device.
                t.fixed.addRow(new Object[]{720, 96});
                return t;
            }
            default:
                break;
        }
        throw new IllegalArgumentException("URI not supported by the contacts stand-in: " + uri);
    }

    /**
     * For contacts/#/..., contacts/lookup/key/..., contacts/lookup/key/#/...: the contact id (null
     * when the path names none, "-1" for an unknown lookup key) and the segment after it ("" if none).
     */
    private String[] contactId(List<String> s) {
        int n = s.size();
        if (n >= 3 && s.get(1).equals("lookup")) {
            boolean withId = n >= 4 && s.get(3).matches("\\d+");
            String id = withId ? s.get(3) : "-1";
            Cursor c = helper.getReadableDatabase().query("raw_contacts", new String[]{"_id"},
                    "lookup = ?", new String[]{s.get(2)}, null, null, null);
            if (c.moveToFirst()) id = c.getString(0);
            c.close();
            int restAt = withId ? 4 : 3;
            return new String[]{id, n > restAt ? s.get(restAt) : ""};
        }
        if (n >= 2 && s.get(1).matches("\\d+")) return new String[]{s.get(1), n > 2 ? s.get(2) : ""};
        return new String[]{null, n > 1 ? s.get(1) : ""};
    }

    /** contacts/filter/text: a name word starting with the text, an email starting with it, or a number holding its digits. */
    private static Target filter(Target t, String text) {
        text = text.trim();
        if (text.isEmpty()) return t;
        String like = text.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_");
        String clause = "display_name LIKE ? ESCAPE '\\' OR display_name LIKE ? ESCAPE '\\'"
                + " OR display_name_alt LIKE ? ESCAPE '\\'"
                + " OR _id IN (SELECT raw_contact_id FROM data WHERE mimetype = ? AND data1 LIKE ? ESCAPE '\\')";
        List<String> args = new ArrayList<>(Arrays.asList(like + "%", "% " + like + "%", like + "%", EMAIL, like + "%"));
        if (text.matches("[0-9+()\\-. ]+") && !digits(text).isEmpty()) {
            clause += " OR _id IN (SELECT raw_contact_id FROM data WHERE mimetype = ? AND norm_number LIKE ?)";
            args.add(PHONE);
            args.add("%" + digits(text) + "%");
        }
        return t.narrow(clause, args.toArray(new String[0]));
    }

    /**
     * After a raw contact's data rows change: phone rows get their separator-free number, and the
     * raw contact its display names and sort keys from the best name source among its rows.
     */
    private static void refresh(SQLiteDatabase db, long rawId) {
        String[] raw = {String.valueOf(rawId)};
        Cursor c = db.query("data", new String[]{"_id", "mimetype", "data1", "data2", "data3", "data4",
                "data5", "data6"}, "raw_contact_id = ?", raw, null, null, "is_super_primary DESC, _id");
        int bestSource = DisplayNameSources.UNDEFINED;
        String name = null;
        String alt = null;
        while (c.moveToNext()) {
            String mime = c.getString(1);
            String d1 = c.isNull(2) ? null : c.getString(2);
            if (PHONE.equals(mime)) {
                ContentValues v = new ContentValues();
                v.put("norm_number", digits(d1 == null ? "" : d1));
                db.update("data", v, "_id = ?", new String[]{c.getString(0)});
            }
            int source = NAME.equals(mime) ? DisplayNameSources.STRUCTURED_NAME
                    : Nickname.CONTENT_ITEM_TYPE.equals(mime) ? DisplayNameSources.NICKNAME
                    : Organization.CONTENT_ITEM_TYPE.equals(mime) ? DisplayNameSources.ORGANIZATION
                    : PHONE.equals(mime) ? DisplayNameSources.PHONE
                    : EMAIL.equals(mime) ? DisplayNameSources.EMAIL : DisplayNameSources.UNDEFINED;
            if (source <= bestSource) continue;
            String display = d1;
            String family = null;
            String given = null;
            if (source == DisplayNameSources.STRUCTURED_NAME) {
                given = join(" ", c.getString(3), c.getString(6));
                family = c.getString(4);
                if (isEmpty(display)) display = join(" ", c.getString(5), given, family, c.getString(7));
                if (given == null && family == null && display != null && display.trim().contains(" ")) {
                    String d = display.trim();
                    given = d.substring(0, d.lastIndexOf(' ')).trim();
                    family = d.substring(d.lastIndexOf(' ') + 1);
                }
            } else if (source == DisplayNameSources.ORGANIZATION && isEmpty(display)) {
                display = c.getString(5);
            }
            if (isEmpty(display)) continue;
            bestSource = source;
            name = display;
            alt = family != null && given != null ? family + ", " + given : display;
        }
        c.close();
        ContentValues v = new ContentValues();
        v.put("display_name", name);
        v.put("display_name_alt", alt);
        v.put("sort_key", name);
        v.put("sort_key_alt", alt);
        v.put("display_name_source", bestSource);
        v.put("contact_last_updated_timestamp", System.currentTimeMillis());
        db.update("raw_contacts", v, "_id = ?", raw);
    }

    private void changed() {
        getContext().getContentResolver().notifyChange(ContactsContract.AUTHORITY_URI, null);
    }

    private static String and(String a, String b) {
        if (isEmpty(a)) return isEmpty(b) ? null : b;
        if (isEmpty(b)) return a;
        return "(" + a + ") AND (" + b + ")";
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String join(String sep, String... parts) {
        StringBuilder b = new StringBuilder();
        for (String p : parts) {
            if (isEmpty(p)) continue;
            if (b.length() > 0) b.append(sep);
            b.append(p.trim());
        }
        return b.length() == 0 ? null : b.toString();
    }

    /** The digits of a phone number, without '+', spaces, dashes or brackets. */
    static String digits(String number) {
        StringBuilder b = new StringBuilder();
        for (char ch : number.toCharArray()) {
            if (ch >= '0' && ch <= '9') b.append(ch);
        }
        return b.toString();
    }
}
