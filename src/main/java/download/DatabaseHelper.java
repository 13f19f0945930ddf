package download;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Single-instance SQLite helper for the download task table, stored in "dlmng.db".
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	/** 数据库版本 */
	private static final int VERSION = 1;
	/**
	 * 对象引用单件模式
	 */
	private static DatabaseHelper instance;
	private DatabaseHelper(Context context) {
		super(context, "dlmng.db", null, VERSION);
	}
	/**
	 * Double-checked creation, so every caller shares one helper and TaskStore can lock on it.
	 */
	protected static DatabaseHelper getInstance(Context context) {
		if (instance == null) {
			synchronized (DatabaseHelper.class) {
				if (instance == null)
					instance = new DatabaseHelper(context);
			}
		}
		return instance;
	}
	
	public static final String[] tableNames = {"tbTasks"};
	
    @Override
    public void onCreate(SQLiteDatabase db) {
    	createTables(db);
    }
    
    private void createTables(SQLiteDatabase db) {
    	String[] sqls = buildCreateSql();
		for (String sql : sqls)
			db.execSQL(sql);
    }

    /**
     * The array is sized from tableNames but only index 0 is filled, so a new table name needs its
     * own statement here, or execSQL gets a null.
     */
    private String[] buildCreateSql() {
        String[] sqls = new String[tableNames.length];
        // taskId and totalLen are stored as text, so TaskStore writes them with String.valueOf and
        // parses them back with Long.valueOf.
        sqls[0] = "create table if not exists tbTasks("
        		+ "taskId varchar(24) primary key not null,"
        		+ "url text not null,"
        		+ "path text not null,"
        		+ "totalLen varchar(24),"
        		+ "isFinish integer default 0)";
        return sqls;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
	
}
