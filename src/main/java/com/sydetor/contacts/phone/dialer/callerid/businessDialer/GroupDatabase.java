/*
 * SQLite helper for the database business_dialer, with a groups table and a members table linked
 * by each member's group id. The table and column names sit in public fields. GroupSchema and
 * MemberSchema read them to build column-to-type maps, which createTable turns into CREATE TABLE
 * statements. Groups carry a favorite flag, where 1 means favorite, and members carry marked and
 * pending flags. Member lookups and updates match on group id plus the phone number with
 * separators stripped, and query methods hand back open cursors to the caller.
 */
package com.sydetor.contacts.phone.dialer.callerid.businessDialer;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.telephony.PhoneNumberUtils;

import java.util.HashMap;
import java.util.Map;

public class GroupDatabase extends SQLiteOpenHelper
{

    /**
     * These are instance fields, so the schema maps and every query read the same values.
     * sortOrder is spliced into ORDER BY clauses and changed by setSortOrder.
     */
    public String  groupTable          = "group_table",
            memberTable          = "member_table",
            groupPrimaryKey      = "_id",
            groupNameColumn       = "group_name",
            favoriteColumn = "fav_group",
            memberPrimaryKey = "_id",
            memberGroupIdColumn = "group_id",
            markedColumn = "member_marked",
            membersNumberColumn = "members_number",
            memberNameColumn = "member_name",
            pendingColumn = "pending_members",
            sortOrder = "ASC";

    /**
     * Field initializers run in declaration order, so the schema maps see the name fields already
     * filled in.
     */
    final HashMap<String, String> memberColumns = new MemberSchema(this);
    final HashMap<String, String> groupColumns = new GroupSchema(this);

    public GroupDatabase(Context context)
    {
        // The database is at version 1. onUpgrade does nothing, so raising the version leaves the
        // existing tables as they are.
        super(context, "business_dialer", null, 1);
    }

    public void createTable ( SQLiteDatabase db , String tableName , HashMap<String, String> columns )
    {
        String createQuery = "CREATE TABLE IF NOT EXISTS " + tableName + " (";

        // HashMap iteration order is unspecified, so the column order in the table follows the
        // map, not the order of the schema's puts.
        for ( Map.Entry<String,String> column : columns.entrySet() )
        {
            createQuery = createQuery + " " + column.getKey() + " " + column.getValue() + " ,";
        }
        // Cutting at the last comma drops the trailing separator. For example, entries _id and
        // group_name give "( _id INTEGER primary key autoincrement , group_name TEXT  );". An
        // empty map has no comma, and substring then throws.
        createQuery = createQuery.substring(0,createQuery.lastIndexOf(",")) + " );";

        db.execSQL(createQuery);
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // No foreign key links the two tables, which is why deleteGroup removes a group's members
        // itself.
        createTable(db,groupTable,groupColumns);
        createTable(db,memberTable,memberColumns);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        //none
    }

    /**
     * New groups start with the favorite flag at 0. They show in queryAllGroups but not in
     * queryFavoriteGroups until setGroupFavorite stores 1. Returns the new row id, or -1 if the
     * insert fails.
     */
    public long insertGroup( String groupName )
    {
        SQLiteDatabase db = getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(groupNameColumn,groupName);
        values.put(favoriteColumn,0);
        return db.insert(groupTable,null,values);
    }

    public void renameGroup( String newName , int groupId )
    {
        SQLiteDatabase db = getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(groupNameColumn,newName);

        db.update( groupTable ,values, groupPrimaryKey + " = " + groupId , null);
    }

    public Cursor queryFavoriteGroups()
    {
        // Only rows whose flag is exactly 1 count as favorites.
        String query = "SELECT * FROM " + groupTable + " WHERE " + favoriteColumn + " = 1 ;";
        SQLiteDatabase db = getReadableDatabase();
        return db.rawQuery(query,null);
    }

    public void setGroupFavorite( int groupId , int markAsFav)
    {
        SQLiteDatabase db = getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(favoriteColumn , markAsFav);

        db.update( groupTable ,values, groupPrimaryKey + " = " + groupId , null);
    }

    public void insertMember( int groupId , String number , String name )
    {
        number = PhoneNumberUtils.stripSeparators(number);

        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(memberGroupIdColumn,groupId);
        // New members start unmarked and with pending 0, which is the value queryPendingMembers
        // selects.
        values.put(markedColumn,0);
        values.put(membersNumberColumn,number);
        values.put(memberNameColumn,name);
        values.put(pendingColumn,0);

        db.insert(memberTable,null,values);
    }

    public boolean hasMember(int groupId , String number)
    {
        number = PhoneNumberUtils.stripSeparators(number);
        String query;

        query = "SELECT * FROM " + memberTable + " WHERE " +
                memberGroupIdColumn + " = " + groupId + " AND " +
                membersNumberColumn + " = '" + number + "' ;" ;

        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(query,null);

        // moveToFirst is true only when at least one row matched. The cursor is closed here
        // because only the flag is returned.
        boolean found = cursor.moveToFirst();
        cursor.close();
        return found;
    }

    public void setMemberMarked(int groupId, String number, int markedAs)
    {
        number = PhoneNumberUtils.stripSeparators(number);

        SQLiteDatabase db = getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put(markedColumn, markedAs);

        // Every row of this group with the stripped number is updated, so repeated inserts of one
        // number change together.
        db.update(memberTable, values, memberGroupIdColumn + " = " + groupId + " AND "
                + membersNumberColumn + " = '" + number + "'", null);
    }

    public void setMemberPending(int groupId, String number, int status)
    {
        number  = PhoneNumberUtils.stripSeparators(number);

        SQLiteDatabase db = getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put(pendingColumn, status);

        db.update(memberTable, values, memberGroupIdColumn + " = " + groupId + " AND "
                + membersNumberColumn + " = '" + number + "'", null);
    }

    public void deleteMember(int groupId, String number)
    {
        number = PhoneNumberUtils.stripSeparators(number);

        SQLiteDatabase db = getWritableDatabase();

        String query =
                memberGroupIdColumn + " = " + groupId + " AND " +
                membersNumberColumn + " = '" + number + "'";

        // Removes every matching row in the group, including repeats of the same number.
        db.delete(memberTable, query, null);
    }

    public Cursor queryAllGroups()
    {
        String query = "SELECT * FROM " + groupTable + ";";

        SQLiteDatabase db = getReadableDatabase();

        return db.rawQuery(query,null);
    }

    public Cursor queryGroup( int groupId )
    {
        String query = "SELECT * FROM " + groupTable + " WHERE " + groupPrimaryKey + " = " + groupId + " ;";
        SQLiteDatabase db = getReadableDatabase();
        return db.rawQuery(query,null);
    }

    /**
     * Members are sorted by name in the direction held in sortOrder, which is ASC until
     * setSortOrder changes it.
     */
    public Cursor queryMembers( int groupId )
    {
        String query;

        query = "SELECT * FROM " + memberTable + " WHERE " + memberGroupIdColumn + " = " + groupId +
                " ORDER BY " + memberNameColumn + " " + sortOrder + " ;";

        SQLiteDatabase db = getReadableDatabase();
        return db.rawQuery(query,null);
    }

    public Cursor queryMarkedMembers( int groupId )
    {
        String query = "SELECT * FROM " + memberTable + " WHERE " + markedColumn + " = " + 1 + " AND " +
                memberGroupIdColumn + " = " + groupId + " ORDER BY " + memberNameColumn + " " + sortOrder + " ;" ;

        SQLiteDatabase db = getReadableDatabase();
        return db.rawQuery(query,null);
    }

    public Cursor queryPendingMembers( int groupId )
    {
        // Selects members whose pending value is 0, so newly inserted members stay in this set
        // until setMemberPending stores another value.
        String query = "SELECT * FROM " + memberTable + " WHERE " + pendingColumn + " = " + 0 + " AND " +
                memberGroupIdColumn + " = " + groupId + " ORDER BY " + memberNameColumn + " " + sortOrder + " ;" ;

        SQLiteDatabase db = getReadableDatabase();
        return db.rawQuery(query,null);
    }

    public void deleteGroup(int groupId)
    {
        SQLiteDatabase db = getWritableDatabase();

        // Members are deleted before their group, as two separate statements.
        String memberQuery = memberGroupIdColumn + "=" + groupId;
        db.delete(memberTable, memberQuery, null);

        String groupQuery = groupPrimaryKey + " = " + groupId;
        db.delete(groupTable, groupQuery, null);
    }

    /**
     * The value is placed into the ORDER BY text as given. It affects later member queries on this
     * helper instance only.
     */
    public void setSortOrder(String order)
    {
        sortOrder = order;
    }
}
