/*
 * Column-to-type map for the groups table, filled from the helper's name fields.
 * GroupDatabase.createTable turns each entry into a column definition.
 */
package com.sydetor.contacts.phone.dialer.callerid.businessDialer;

import java.util.HashMap;

class GroupSchema extends HashMap
{
    final GroupDatabase dbHelper;

    GroupSchema(GroupDatabase dbHelper)
    {
        super();
        this.dbHelper = dbHelper;
        this.put( this.dbHelper.groupPrimaryKey , "INTEGER primary key autoincrement" );
        this.put( this.dbHelper.groupNameColumn , "TEXT" );
        this.put( this.dbHelper.favoriteColumn , "INTEGER" );
    }
}
