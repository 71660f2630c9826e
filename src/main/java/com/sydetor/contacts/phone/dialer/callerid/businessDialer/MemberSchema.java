/*
 * Column-to-type map for the members table, read by GroupDatabase.createTable. It holds an
 * autoincrement key, the owning group's id, and the marked and pending flags as integers, plus the
 * number and name as text.
 */
package com.sydetor.contacts.phone.dialer.callerid.businessDialer;

import java.util.HashMap;

class MemberSchema extends HashMap
{
    final GroupDatabase dbHelper;

    MemberSchema(GroupDatabase dbHelper)
    {
        super();
        this.dbHelper = dbHelper;
        this.put( this.dbHelper.memberPrimaryKey , "INTEGER primary key autoincrement" );
        this.put( this.dbHelper.memberGroupIdColumn , "INTEGER" );
        this.put( this.dbHelper.markedColumn , "INTEGER" );
        this.put( this.dbHelper.pendingColumn , "INTEGER" );
        this.put( this.dbHelper.membersNumberColumn , "TEXT" );
        this.put( this.dbHelper.memberNameColumn , "TEXT" );
    }
}
