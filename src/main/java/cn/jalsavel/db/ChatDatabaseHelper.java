/*
 * Stores chat messages in a local SQLite table and reads them back a page at a time. Every insert
 * goes through recordExists first, so a message already on disk is skipped, matched by recId plus
 * localId or by recId, time, content and type. insertRecords commits in batches inside
 * transactions, while insertRecord writes one row without one. updateRecord and
 * findRecordByLocalId address rows by localId.
 */
package cn.jalsavel.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.jalsavel.model.ChatMessage;
import cn.jalsavel.util.LogUtil;
import cn.jalsavel.util.ValueParser;

import java.util.ArrayList;
import java.util.List;

public class ChatDatabaseHelper extends SQLiteOpenHelper{

    public ChatDatabaseHelper(Context context)
    {
        // The schema is created once for version 1 of database ksSdk; onUpgrade does nothing, so
        // raising the version would leave existing tables unchanged.
        super(context, "ksSdk", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        System.out.println("======aaa");
        db.execSQL("CREATE TABLE sdkConfig (id INTEGER PRIMARY KEY,corePath VARCHAR(100),bsPath VARCHAR(100),filePath VARCHAR(100));");
        db.execSQL("CREATE TABLE appInfo (id INTEGER PRIMARY KEY,compId INTEGER,appId VARCHAR(100),appName VARCHAR(100),appKey VARCHAR(100),appSecret VARCHAR(100),appIcon VARCHAR(100));");
        // findRecordByLocalId reads select * by position, so this column order fixes its indexes,
        // id 0, recId 1, visitorId 2 through localId 9; moving a column shifts them.
        db.execSQL("CREATE TABLE dialogRecord (id INTEGER PRIMARY KEY AUTOINCREMENT,recId NUMERIC(16),visitorId VARCHAR(100),compId INTEGER,customerId INTEGER,senderName VARCHAR(100),recType INTEGER,recContent TEXT,addTime DATETIME,localId VARCHAR(50));");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion,int newVersion)
    {

    }

    //查询对话记录
    public List<ChatMessage> queryRecords(String visitorId,String lastTime){
        SQLiteDatabase conn = this.getWritableDatabase();
        List<ChatMessage> list = new ArrayList<ChatMessage>();
        StringBuilder sql = new StringBuilder();
        // The inner query takes the 20 newest rows before lastTime and the outer one puts them
        // oldest first, id breaking ties. Example: with 50 rows and no lastTime the page is rows
        // 31 to 50; passing row 31's addTime next gives rows 11 to 30, and rows sharing that exact
        // time are left out by the strict comparison.
        sql.append("select * from(");
        sql.append( "select id,recId,customerId,senderName,recType,recContent,addTime,localId from " );
        sql.append( "dialogRecord" );
        sql.append( " where visitorId=?" );
        String[] values;
        if(ValueParser.isNotEmpty(lastTime)){
            // lastTime goes through datetime(), so it must be a form SQLite parses or no rows
            // match; a null or empty lastTime drops the time filter.
            sql.append(" and addTime<datetime(?)");
            values = new String[]{visitorId,lastTime};
        }else{
            values = new String[]{visitorId};
        }
        sql.append( " order by addTime desc limit " );
        sql.append( 20 );
        sql.append( " ) order by addTime asc,id asc" );
        LogUtil.log("查询本地聊天记录 visitorId:"+visitorId+"  lastTime:"+lastTime);
        LogUtil.log("查询本地聊天记录 sql:"+sql.toString());
        Cursor c = conn.rawQuery(sql.toString(),values);
        if( c.moveToFirst() ){
            for( int i=0; i< c.getCount(); i++ ){
                c.moveToPosition(i);
                ChatMessage dialogRecord = new ChatMessage();
                // Indexes follow the select list, not the table, so recId is 1 and localId 7;
                // visitorId and compId are not selected and stay unset.
                dialogRecord.setRecId(c.getLong(1));
                dialogRecord.setCustomerId(c.getInt(2));
                dialogRecord.setSenderName(c.getString(3));
                dialogRecord.setRecType(c.getInt(4));
                dialogRecord.setRecContent(c.getString(5));
                dialogRecord.setAddTime(c.getString(6));
                dialogRecord.setLocalId(c.getString(7));
                list.add(dialogRecord);
            }
        }
        c.close();
        return list;
    }

    //判断记录是否存在
    public boolean recordExists(SQLiteDatabase sqldb, Long recId, String addTime, String senderName, String recContent, Integer recType,String localId){
        boolean existed;
        Cursor c;
        // A localId, when present, identifies the message together with recId; without one, recId,
        // addTime, recContent and recType must all match.
        if(ValueParser.isNotEmpty(localId)){
            c = sqldb.rawQuery( "select * from dialogRecord where recId=? and localId=?" ,
                    new String[]{recId.toString(),localId});
        }else{
            c = sqldb.rawQuery( "select * from dialogRecord where recId=? and addTime=? and recContent=? and recType=? " ,
                    new String[]{recId.toString(),addTime,recContent,recType.toString()});
        }
        existed = (c.getCount()<=0?false:true);
        c.close();
        return existed;
    }
    public boolean insertRecords(List<ChatMessage> list){
        SQLiteDatabase sqldb = this.getWritableDatabase();
        boolean success = false;
        int cnt = 0;
        try{
            sqldb.beginTransaction();
            for(ChatMessage dialogRecord : list){
                // recordExists runs on the same connection inside the open transaction, so it also
                // sees rows inserted earlier in this call and a message repeated in the list is
                // written once.
                if(recordExists(sqldb,
                        dialogRecord.getRecId(),dialogRecord.getAddTime(),
                        dialogRecord.getSenderName(),dialogRecord.getRecContent(),dialogRecord.getRecType(),dialogRecord.getLocalId()
                )){
                    continue;
                }
                this.insertRecordRow(sqldb,dialogRecord);
                //每50条提交一次事务
                if(cnt>=50){
                    // cnt is checked before it is incremented, so the first commit falls on the
                    // 51st inserted row and later ones every 50, skipped duplicates not counting;
                    // each commit opens a new transaction, so committed rows survive a later
                    // failure.
                    success = true;
                    sqldb.setTransactionSuccessful();
                    sqldb.endTransaction();
                    sqldb.beginTransaction();
                    cnt = 0;
                }
                cnt++;
                // Returns true once any row is inserted; an empty list gives false.
                success = true;
            }
            sqldb.setTransactionSuccessful();
        }catch(Exception e){
            // The open batch is rolled back, so not every record was kept.
            success = false;
        }finally{
            sqldb.endTransaction();
        }
        return success;
    }
    public String getLastAddTime() {
        try {
            SQLiteDatabase sqldb = this.getReadableDatabase();
            String addTime = "";
            // Returns an empty string when the table has no rows and null if the query fails; id
            // breaks ties among rows with the same latest addTime.
            Cursor c = sqldb.rawQuery("select addTime from dialogRecord order by addtime desc,id desc limit 1", null);
            c.moveToFirst();
            if (c.getCount() > 0) {
                addTime = c.getString(0);
            }
            c.close();
            return addTime;
        }catch(Exception e){
            return null;
        }
    }

    public boolean insertRecord(ChatMessage record){
        SQLiteDatabase sqldb = this.getWritableDatabase();
        // Unlike insertRecords this writes outside any explicit transaction; false means a
        // matching row already existed and nothing was written.
        if(recordExists(sqldb,
                record.getRecId(),record.getAddTime(),
                record.getSenderName(),record.getRecContent(),record.getRecType(),record.getLocalId()
        )){
            return false;
        }
        this.insertRecordRow(sqldb,record);
        return true;
    }

    public void insertRecordRow(SQLiteDatabase conn,ChatMessage record){
        ContentValues values = new ContentValues();
        values.put( "recId", record.getRecId() );
        values.put( "visitorId", record.getVisitorId() );
        values.put( "compId", record.getCompId() );
        values.put( "customerId", record.getCustomerId() );
        values.put( "senderName", record.getSenderName() );
        values.put( "recType", record.getRecType() );
        values.put( "recContent", record.getRecContent() );
        values.put( "addTime", record.getAddTime() );
        values.put( "localId", record.getLocalId() );
        conn.insert(  "dialogRecord", null, values  );
    }

    /**
     * Returns true whether or not a row matched localId.
     */
    public boolean updateRecord(ChatMessage record,String localId){
        SQLiteDatabase sqldb = this.getWritableDatabase();
        this.updateRecordRow(sqldb,record,localId);
        return true;
    }


    public void updateRecordRow(SQLiteDatabase conn,ChatMessage record,String localId){
        ContentValues values = new ContentValues();
        values.put( "recId", record.getRecId() );
        values.put( "visitorId", record.getVisitorId() );
        values.put( "compId", record.getCompId() );
        values.put( "customerId", record.getCustomerId() );
        values.put( "senderName", record.getSenderName() );
        values.put( "recType", record.getRecType() );
        values.put( "recContent", record.getRecContent() );
        values.put( "addTime", record.getAddTime() );
        values.put( "localId", record.getLocalId() );
        // The record's own localId is written too, so a row can be re-keyed; concatenation turns a
        // null localId argument into the text null.
        conn.update(  "dialogRecord", values, "localId=?", new String[] { "" + localId }  );
    }

    //根据localId查询记录
    public ChatMessage findRecordByLocalId(String localId){
        SQLiteDatabase conn = this.getWritableDatabase();
        Cursor c;
        // A null or empty localId returns null without querying; with several matches only the
        // first row is read.
        if(ValueParser.isNotEmpty(localId)){
            c = conn.rawQuery( "select * from dialogRecord where localId=?",new String[]{localId});
        }else{
            return null;
        }
        if(c.getCount()>0){
            ChatMessage record = new ChatMessage();
            c.moveToPosition(0);
            record.setRecId(c.getLong(1));
            record.setVisitorId(c.getString(2));
            record.setCompId(c.getInt(3));
            record.setCustomerId(c.getInt(4));
            record.setSenderName(c.getString(5));
            record.setRecType(c.getInt(6));
            record.setRecContent(c.getString(7));
            record.setAddTime(c.getString(8));
            record.setLocalId(c.getString(9));
            c.close();
            return record;
        }else{
            c.close();
            return null;
        }
    }

}
