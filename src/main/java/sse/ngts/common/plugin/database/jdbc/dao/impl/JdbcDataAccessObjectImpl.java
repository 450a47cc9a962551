/*
 * Persists entities over a single JDBC connection owned by a JdbcDaoFactory, running every
 * statement through the factory's dbutils QueryRunner. Single-entity writes get their SQL and
 * parameters from JdbcModelSqlTools and go through executeUpdate. Collection writes send parameter
 * rows in chunks of getBatchSize. Queries map rows to beans, maps or arrays with dbutils handlers.
 * Each data operation first validates its arguments and checks the factory connection. The
 * isAutoCommit flag decides whether each operation commits or rolls back by itself, or leaves that
 * to the caller's commit and rollback. Table names come from getTableName() or the entity class's
 * simple name, uppercased, and must be keys of the factory's table map.
 */
package sse.ngts.common.plugin.database.jdbc.dao.impl;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.dbutils.handlers.ArrayHandler;
import org.apache.commons.dbutils.handlers.ArrayListHandler;
import org.apache.commons.dbutils.handlers.BeanHandler;
import org.apache.commons.dbutils.handlers.BeanListHandler;
import org.apache.commons.dbutils.handlers.MapListHandler;
import org.apache.log4j.Logger;

import sse.ngts.common.core.model.Entity;
import sse.ngts.common.plugin.database.jdbc.JdbcDaoFactory;
import sse.ngts.common.plugin.database.jdbc.dao.JdbcDataAccessObject;

/**
 * JDBC连接池的DAO接口实现类，是DAO和连接池(Factory)之间的桥梁 支持JDBC的任何情形下的数据持久工作
 */
public class JdbcDataAccessObjectImpl extends AbstractDataAccessObjectImpl implements JdbcDataAccessObject {
    /**
     * Failed operations are logged here at debug level and then rethrown, so callers still receive
     * the SQLException.
     */
    private static final Logger log = Logger.getLogger("JdbcDataAccessObjectImpl");
    /**
     * Source of the connection, the query runner and the table metadata map; while null,
     * checkConnection rejects every data operation.
     */
    private JdbcDaoFactory factory;
    /**
     * When true, _commit and _rollback end the transaction after each operation; when false the
     * caller must call commit or rollback. It keeps the field default false after the no-arg
     * constructor until setFactory sets it true.
     */
    private boolean isAutoCommit;

    /**
     * 默认构造函数 如果需要设置factory, 使用JdbcDataAccessObjectImpl(JdbcDaoFactory factory)
     * 或setFactory(JdbcDaoFactory factory)
     */
    public JdbcDataAccessObjectImpl() {
    }

    /**
     * DAO的构造函数
     *
     * @param factory JdbcDataFactory对象
     * @throws Exception
     */
    public JdbcDataAccessObjectImpl(JdbcDaoFactory factory) throws Exception {
        // With a null factory the DAO stays unbound and operations fail in checkConnection until
        // setFactory is called; auto-commit is still set to true below.
        if (factory != null) {
            this.factory = factory;
            // 检查connection是否存在，如果不存在则创建新的
            try {
                // checkConnection signals an unusable connection with SQLException, and the catch
                // opens a fresh one instead of failing construction.
                factory.checkConnection(factory.getConn());
            } catch (SQLException e) {
                log.debug("连接没有建立，现在开始创建");
                factory.createConnection();
            }
            // 设置查询超时时间
            this.factory.getQueryRunner().setTimeout(getTransactionTimeout());

        }
        // Auto-commit is the default for a DAO built through this constructor, whether or not a
        // factory was given.
        isAutoCommit = true;
    }

    /**
     * Stores the timeout in the parent, then pushes it to the query runner so later statements use
     * it. Without a factory it is only stored, and setFactory applies it when the factory is
     * bound.
     */
    @Override
    public void setTransactionTimeout(int seconds) {
        super.setTransactionTimeout(seconds);
        if (factory != null) {
            this.factory.getQueryRunner().setTimeout(getTransactionTimeout());
        }
    }

    /**
     * 设置Factory
     *
     * @param factory JdbcDataFactory对象
     * @throws Exception
     */
    public void setFactory(JdbcDaoFactory factory) throws Exception {
        // The factory is used directly below without a null check, so it must not be null here.
        this.factory = factory;
        // 检查connection是否存在，如果不存在则创建新的
        try {
            factory.checkConnection(factory.getConn());
        } catch (SQLException e) {
            log.debug("连接没有建立，现在开始创建", e);
            factory.createConnection();
        }
        // 设置查询超时时间
        this.factory.getQueryRunner().setTimeout(getTransactionTimeout());
        // Binding a factory resets auto-commit to true, replacing any earlier
        // setAutoCommit(false).
        isAutoCommit = true;
    }

    /**
     * 添加一条记录到数据库，obj的字段值将作为新添加记录的字段值
     *
     * @param obj DaoObject类型的对象
     * @return 成功插入数据的条数
     * @throws SQLException
     */
    @Override
    public int create(Entity obj) throws SQLException {

        // 检查参数对象
        checkArguments(obj);
        // 检查链接对象
        checkConnection();

        // 声明和分配资源
        List<Object> params = new ArrayList<Object>();
        StringBuffer sql = new StringBuffer();
        int ret = 0;

        // generateInsertSql fills sql and params in place. executeUpdate then runs the insert and,
        // in auto-commit mode, commits it before this method returns.
        try {
            // 构造SQL语句和匹配参数
            JdbcModelSqlTools.generateInsertSql(factory.getTableMap(), obj, sql, params, getTableName());

            // 添加数据库对象到数据库中
            ret = this.executeUpdate(sql.toString(), params.toArray());

        } catch (SQLException e) {
            // executeUpdate has already rolled back and logged its own message; this adds a second
            // log entry and rethrows.
            log.debug("插入数据失败", e);
            throw e;
        }

        return ret;
    }

    /**
     * 添加多条记录到数据库，每个对象的字段值将作为新添加记录的字段值
     *
     * @param entities Collection<? extends Entity>类型的集合
     * @return 成功插入数据条数的整型数组
     * @throws SQLException
     */
    @Override
    public int[] create(Collection<? extends Entity> entities) throws SQLException {

        // 检查参数对象
        checkArguments(entities);
        // 检查链接对象
        checkConnection();
        // Copying into a presized array keeps the collection's iteration order, which fixes both
        // the order of the parameter rows and the order of the returned counts.
        Entity[] objs = new Entity[entities.size()];
        objs = entities.toArray(objs);

        // 声明和分配资源
        // 每条记录对应一组参数值
        Object[][] params = new Object[objs.length][];

        StringBuffer sql = new StringBuffer();
        // One result slot per entity; each batch's update counts are copied in starting at that
        // batch's first index.
        int[] ret = new int[objs.length];
        int[] temp = null;
        // The commit is issued once after the last batch rather than per batch, and a failure in
        // any batch runs _rollback before the exception is rethrown.
        try {
            // 构造SQL语句和匹配参数
            JdbcModelSqlTools.generateBatchInsertSql(factory.getTableMap(), objs, sql, params, getTableName());
            // Index of the first entity whose parameter row has not yet been sent.
            int last = 0;
            for (int i = 0; i < objs.length; i++) {

                // Example with 25 entities and a batch size of 10: rows 0-9 are sent at i=9 and
                // rows 10-19 at i=19, leaving last=20. A batch size of zero makes this modulo
                // throw ArithmeticException.
                if ((i + 1) % getBatchSize() == 0) {
                    temp = factory.getQueryRunner().batch(factory.getConn(), sql.toString(),
                            Arrays.copyOfRange(params, last, i + 1));
                    System.arraycopy(temp, 0, ret, last, temp.length);
                    last = i + 1;
                }
            }
            // Sends the leftover partial batch, rows 20-24 in the example; it is skipped when the
            // count is an exact multiple of the batch size.
            if (last < objs.length) {
                temp = factory.getQueryRunner().batch(factory.getConn(), sql.toString(),
                        Arrays.copyOfRange(params, last, objs.length));
                System.arraycopy(temp, 0, ret, last, temp.length);
            }

            // 自动提交
            _commit();

        } catch (SQLException e) {
            // 回滚
            _rollback();
            log.debug("插入数据失败", e);
            throw e;
        }

        return ret;
    }

    /**
     * 删除数据库中与对象对应的记录
     *
     * @param obj DaoObject类型的对象
     * @return 成功删除条数
     * @throws SQLException
     */
    @Override
    public int delete(Entity obj) throws SQLException {

        // 检查参数对象
        checkArguments(obj);
        // 检查链接对象
        checkConnection();

        // 声明和分配资源
        List<Object> params = new ArrayList<Object>();
        StringBuffer sql = new StringBuffer();
        int ret = 0;

        // The delete runs through executeUpdate, which commits or rolls back by itself in
        // auto-commit mode.
        try {
            // 构造SQL语句和匹配参数
            JdbcModelSqlTools.generateDeleteSql(factory.getTableMap(), obj, sql, params, getTableName(), true);
            // SQL语句
            ret = executeUpdate(sql.toString(), params.toArray());
        } catch (SQLException e) {
            log.debug("删除数据失败！", e);
            throw e;
        }

        return ret;

    }

    /**
     * 删除数据库中与多个对象对应的记录
     *
     * @param entities Collection<? extends Entity> 类型的集合
     * @return 成功删除条数
     * @throws SQLException
     */
    @Override
    public int[] delete(Collection<? extends Entity> entities) throws SQLException {

        // 检查参数对象
        checkArguments(entities);
        // 检查链接对象
        checkConnection();
        // Same ordering and batching scheme as the collection create: parameter rows are sent in
        // chunks of getBatchSize, and the counts land at matching indexes of ret.
        Entity[] objs = new Entity[entities.size()];
        objs = entities.toArray(objs);

        // 声明和分配资源
        // 每条记录对应一组参数值
        Object[][] params = new Object[objs.length][];

        StringBuffer sql = new StringBuffer();
        int[] ret = new int[objs.length];
        int[] temp = null;

        try {
            // 构造SQL语句和匹配参数
            JdbcModelSqlTools.generateBatchDeleteSql(factory.getTableMap(), objs, sql, params, getTableName(), true);
            int last = 0;
            for (int i = 0; i < objs.length; i++) {
                // Flushes a full chunk each time i+1 reaches a multiple of the batch size; the
                // tail after the loop handles the remainder.
                if ((i + 1) % getBatchSize() == 0) {
                    temp = factory.getQueryRunner().batch(factory.getConn(), sql.toString(),
                            Arrays.copyOfRange(params, last, i + 1));
                    System.arraycopy(temp, 0, ret, last, temp.length);
                    last = i + 1;
                }
            }
            if (last < objs.length) {
                temp = factory.getQueryRunner().batch(factory.getConn(), sql.toString(),
                        Arrays.copyOfRange(params, last, objs.length));
                System.arraycopy(temp, 0, ret, last, temp.length);
            }

            // One commit for all batches, only in auto-commit mode.
            _commit();

        } catch (SQLException e) {
            _rollback();
            log.debug("插入数据失败", e);
            throw e;
        }

        return ret;
    }

    /**
     * 删除数据库中的符合条件的记录
     *
     * @param clazz Entity的对应类，用于获取表名
     * @param where 作为where后面的条件表达式，使用占位符"?"
     * @param args  占位符"?"的实际参数
     * @return 成功删除条数
     * @throws SQLException
     */
    @Override
    public int deleteWithWhere(Class<? extends Entity> clazz, String where, Object... args) throws SQLException {

        // 检查参数对象
        checkArguments(clazz);
        // 检查链接对象
        checkConnection();

        int ret = 0;
        // An explicit table name wins over the class name; both are uppercased, so a class named
        // Order resolves to ORDER. The name must be a key of the factory's table map.
        String table = getTableName() == null ? clazz.getSimpleName().toUpperCase() : getTableName().toUpperCase();
        if (!factory.getTableMap().containsKey(table)) {
            throw new SQLException("Table [" + table + "] is not exist in db!");
        }

        // 构造伪where语句（包括where本身和紧退前面的一个空格）
        if (where != null && where.trim().length() != 0) {
            where = " where " + where;
        } else {
            where = "";
        }

        try {
            // where and args are used as given, so a where of "ID=?" yields "DELETE FROM ORDER
            // where ID=?". A null or blank where deletes every row in the table.
            StringBuffer sql = new StringBuffer("DELETE FROM " + table + where);
            ret = executeUpdate(sql.toString(), args);
        } catch (SQLException e) {
            log.debug("删除数据失败！", e);
            throw e;
        }

        return ret;

    }

    /**
     * 更新数据库中的指定对象的主键等同的条记录
     *
     * @param obj DaoObject类型的对象
     * @return 成功更新条数
     * @throws SQLException
     */
    @Override
    public int update(Entity obj) throws SQLException {

        // 检查参数对象
        checkArguments(obj);
        // 检查链接对象
        checkConnection();

        // 声明和分配资源
        List<Object> params = new ArrayList<Object>();
        StringBuffer sql = new StringBuffer();
        int ret = 0;

        // The generated update runs through executeUpdate, so it commits or rolls back on its own
        // in auto-commit mode.
        try {
            // 构造SQL语句和匹配参数
            JdbcModelSqlTools.generateUpdateSql(factory.getTableMap(), obj, sql, params, getTableName());
            // 执行SQL语句
            ret = executeUpdate(sql.toString(), params.toArray());

        } catch (SQLException e) {
            log.debug("更新数据失败！", e);
            throw e;
        }

        return ret;

    }

    /**
     * 根据obj的字段到数据库中更新相应的数据记录
     *
     * @param entities Collection<? extends Entity>类型的对象的集合
     * @return 成功更新条数
     * @throws SQLException
     */
    @Override
    public int[] update(Collection<? extends Entity> entities) throws SQLException {

        // 检查参数对象
        checkArguments(entities);
        // 检查链接对象
        checkConnection();
        Entity[] objs = new Entity[entities.size()];
        objs = entities.toArray(objs);

        // 声明和分配资源
        // 每条记录对应一组参数值
        Object[][] params = new Object[objs.length][];

        StringBuffer sql = new StringBuffer();
        int[] ret = new int[objs.length];
        int[] temp = null;
        // Same batching as the collection create: chunks of getBatchSize, one commit after the
        // last chunk, and a rollback on any failure.
        try {
            // 构造SQL语句和匹配参数
            JdbcModelSqlTools.generateBatchUpdateSql(factory.getTableMap(), objs, sql, params, getTableName());
            int last = 0;
            for (int i = 0; i < objs.length; i++) {
                if ((i + 1) % getBatchSize() == 0) {
                    temp = factory.getQueryRunner().batch(factory.getConn(), sql.toString(),
                            Arrays.copyOfRange(params, last, i + 1));
                    System.arraycopy(temp, 0, ret, last, temp.length);
                    last = i + 1;
                }
            }
            if (last < objs.length) {
                temp = factory.getQueryRunner().batch(factory.getConn(), sql.toString(),
                        Arrays.copyOfRange(params, last, objs.length));
                System.arraycopy(temp, 0, ret, last, temp.length);
            }

            _commit();

        } catch (SQLException e) {
            // 回滚
            _rollback();
            log.debug("更新数据失败！", e);
            throw e;
        }
        return ret;
    }

    /**
     * 根据obj的字段值到数据库中更新相应的数据记录
     *
     * @param obj        DaoObject类型的对象
     * @param primaryKey 需要更新的主键值
     * @return 成功更新条数
     * @throws SQLException
     */
    @Override
    public int update(Entity obj, Object primaryKey) throws SQLException {

        // 检查参数对象
        checkArguments(obj);
        // 检查链接对象
        checkConnection();

        // Resolves the table the same way as the other methods, but from the runtime class of obj.
        String table = getTableName() == null ? obj.getClass().getSimpleName().toUpperCase()
                : getTableName().toUpperCase();
        if (!factory.getTableMap().containsKey(table)) {
            throw new SQLException("Table [" + table + "] is not exist in db!");
        }
        TableMetaData tableMeta = factory.getTableMap().get(table);

        // 获取主键，如果存在1个以上主键会取第一个
        String pKey = null;
        // Only the first primary-key column is used, so on a composite key the update matches on
        // that column alone.
        if (tableMeta.getPrimaryKeyList().size() > 0) {
            pKey = tableMeta.getPrimaryKeyList().get(0);
        }

        // 主键为空
        if (null == pKey || pKey.trim().length() == 0) {
            throw new SQLException("Table [" + table + "] has not primary key");
        }

        // The single-entry map pairs the key column with the caller's value. It goes to the
        // generateUpdateSql overload together with the already-resolved uppercase table name, not
        // the raw getTableName().
        Map<String, Object> whereMap = new HashMap<String, Object>();
        whereMap.put(pKey, primaryKey);

        // 声明和分配资源
        List<Object> params = new ArrayList<Object>();
        StringBuffer sql = new StringBuffer();
        int ret = 0;

        try {
            // 构造SQL语句和匹配参数
            JdbcModelSqlTools.generateUpdateSql(factory.getTableMap(), obj, whereMap, sql, params, table);
            // SQL语句
            ret = executeUpdate(sql.toString(), params.toArray());

        } catch (SQLException e) {
            log.debug("更新数据失败！", e);
            throw e;
        }

        return ret;

    }

    /**
     * 根据obj的字段值到数据库中更新相应的数据记录
     * 注意：where条件的占位符和实际值参数，必须要匹配，否则，很可能在更新时造成所有记录全被更新
     *
     * @param obj   DaoObject的一个子类对象，其字段值将用于数据更新
     * @param where 作为Update语句的where后面的条件关键字，使用"?"代替
     * @param args  占位符对应的实际参数，使得更新数据的条件
     * @return 成功更新条数
     * @throws SQLException
     */
    @Override
    public int updateWithWhere(Entity obj, String where, Object... args) throws SQLException {

        // 检查参数对象
        checkArguments(obj);
        // 检查链接对象
        checkConnection();

        // 构造伪Where语句（包括where自己和前面的一个空格）
        if (where != null && where.trim().length() != 0) {
            where = " WHERE " + where;
        } else {
            where = "";
        }

        // 将变长的args转换为ArrayList集合的构造参数
        List<Object> params = new ArrayList<Object>();
        // The caller's where values are placed in params before generateUpdateSql receives the
        // same list. The where text itself has already been prefixed with " WHERE ", or emptied
        // when blank.
        for (Object arg : args) {
            params.add(arg);
        }

        // 声明和分配资源
        StringBuffer sql = new StringBuffer();
        int ret = 0;

        try {
            // 构造SQL语句和匹配参数
            JdbcModelSqlTools.generateUpdateSql(factory.getTableMap(), obj, where, sql, params, getTableName());

            // 执行SQL语句
            ret = executeUpdate(sql.toString(), params.toArray());

        } catch (SQLException e) {
            log.debug("更新数据失败！", e);
            throw e;
        }
        return ret;
    }

    /**
     * 根据class和id查询出一条数据，并返回该表对应的对象
     *
     * @param clazz      待处理的class类对象
     * @param primaryKey 查询的主键值
     * @return 查找到的DaoObject的一个子类对象,如果数据不唯一,则返回第一条数据
     * @throws SQLException
     */
    @Override
    public <T extends Entity> T query(Class<T> clazz, Object primaryKey) throws SQLException {

        // 检查参数对象
        checkArguments(clazz);
        // 检查链接对象
        checkConnection();

        // Table resolution is the same as in deleteWithWhere; a missing table fails before any SQL
        // runs.
        String table = getTableName() == null ? clazz.getSimpleName().toUpperCase() : getTableName().toUpperCase();
        if (!factory.getTableMap().containsKey(table)) {
            throw new SQLException("Table [" + table + "] is not exist in db!");
        }
        TableMetaData tableMeta = factory.getTableMap().get(table);

        // 获取bean遍历遍历查询结果
        BeanHandler<T> handler = new BeanHandler<T>(clazz);
        T result = null;
        try {
            // 获取主键，如果存在1个以上主键会取第一个
            String pKey = null;
            // Only the first primary-key column is matched, so with a composite key several rows
            // can qualify, and BeanHandler keeps only the first.
            if (tableMeta.getPrimaryKeyList().size() > 0) {
                pKey = tableMeta.getPrimaryKeyList().get(0);
            }

            // 主键为空
            if (null == pKey || pKey.trim().length() == 0) {
                // Thrown inside the outer try but outside the inner one, so it is logged without a
                // rollback.
                throw new SQLException("Table has not primary key");
            }

            try {
                // BeanHandler maps the first result row onto a new clazz instance, and returns
                // null when no row matches.
                result = factory.getQueryRunner().query(factory.getConn(),
                        "SELECT * FROM " + table + " WHERE " + pKey + "=?", handler, primaryKey);
                // Reads also commit in auto-commit mode, ending the transaction the select opened.
                _commit();
            } catch (SQLException e) {
                _rollback();
                throw e;
            }
        } catch (SQLException e) {
            log.debug("查询数据失败！", e);
            throw e;
        }

        return result;
    }

    /**
     * 根据where语句和参数查询多条数据，并返回该表对应的对象列表
     *
     * @param clazz 待处理的class类对象
     * @param where 作为where后面的条件，使用占位符"?"
     * @param args  占位符"?"的实际参数
     * @return 按照查询条件动态生成的clazz对象列表
     * @throws SQLException
     */
    @Override
    public <T extends Entity> List<T> queryWithWhere(Class<T> clazz, String where, Object... args) throws SQLException {

        // 检查参数对象
        checkArguments(clazz);
        // 检查链接对象
        checkConnection();

        // 构造伪Where语句（包括where自己和前面的一个空格）
        if (where != null && where.trim().length() != 0) {
            where = " WHERE " + where;
        } else {
            where = "";
        }

        String table = getTableName() == null ? clazz.getSimpleName().toUpperCase() : getTableName().toUpperCase();
        if (!factory.getTableMap().containsKey(table)) {
            throw new SQLException("Table [" + table + "] is not exist in db!");
        }

        BeanListHandler<T> bhandler = new BeanListHandler<T>(clazz);
        List<T> entities = null;

        try {
            // BeanListHandler returns one clazz instance per row, and an empty list when nothing
            // matches.
            entities = factory.getQueryRunner().query(factory.getConn(),
                    "SELECT * FROM " + table + " " + where, bhandler, args);
            _commit();
        } catch (SQLException e) {
            _rollback();
            log.debug("查询数据失败！", e);
            throw e;
        }

        return entities;

    }

    /**
     * 根据sql语句和参数查询多条数据，并返回该表对应的对象列表，请注意clazz的类型要和sql语句对应 请尽量使用 queryWithWhere方法！
     *
     * @param clazz 待处理的class类对象
     * @param sql   sql查询语句
     * @param args  占位符"?"的实际参数
     * @return 按照查询条件动态生成的clazz对象列表
     * @throws SQLException
     */
    @Override
    public <T extends Entity> List<T> queryWithSql(Class<T> clazz, String sql, Object... args) throws SQLException {

        // 检查参数对象
        checkArguments(clazz, sql);
        // 检查链接对象
        checkConnection();

        // The SQL is run exactly as given. Columns are mapped onto clazz bean properties by name,
        // so the select list must match clazz's fields.
        BeanListHandler<T> bhandler = new BeanListHandler<T>(clazz);
        List<T> entities = null;

        try {
            entities = factory.getQueryRunner().query(factory.getConn(), sql, bhandler, args);
            _commit();
        } catch (SQLException e) {
            _rollback();
            log.debug("查询数据失败！", e);
            throw e;
        }
        return entities;
    }

    /**
     * 作为查询统计的解决方案，直接返回MAP结果
     *
     * @param sql  需要执行的查询SQL语句
     * @param args 传递给SQL语句的参数，参数值的数量和类型都要和预处理语句中的"?"占位符对应
     * @return 返回一个List<Map>其中Map是以列名为key，列值为value的模型
     * @throws SQLException
     */
    @Override
    public List<Map<String, Object>> executeQueryForMap(String sql, Object... args) throws SQLException {

        // 检查参数对象
        checkArguments(sql);
        // 检查链接对象
        checkConnection();

        // MapListHandler yields one map per row keyed by column label, and an empty list when
        // there are no rows.
        MapListHandler rsh = new MapListHandler();
        List<Map<String, Object>> result = null;
        try {
            result = factory.getQueryRunner().query(factory.getConn(), sql, rsh, args);
            _commit();
        } catch (SQLException e) {
            _rollback();
            log.debug("查询数据失败！", e);
            throw e;
        }
        return result;
    }

    /**
     * 作为查询统计的解决方案，直接返回List<Object[]>结果，即Object值的数组
     *
     * @param sql  需要执行的查询SQL语句
     * @param args 传递给SQL语句的参数，参数值的数量和类型都要和预处理语句中的"?"占位符对应
     * @return 返回一个List<Object[]>，其中Object[]代表一行记录的每列的数值
     * @throws SQLException
     */
    @Override
    public List<Object[]> executeQueryForArray(String sql, Object... args) throws SQLException {

        // 检查参数对象
        checkArguments(sql);
        // 检查链接对象
        checkConnection();

        // ArrayListHandler yields one Object[] per row, with values in select-list order.
        ArrayListHandler rsh = new ArrayListHandler();
        List<Object[]> result = null;
        try {
            result = factory.getQueryRunner().query(factory.getConn(), sql, rsh, args);
            _commit();
        } catch (SQLException e) {
            _rollback();
            log.debug("查询数据失败！", e);
            throw e;
        }
        return result;
    }

    /**
     * 执行任意的SQL语句
     *
     * @param sql  sql语句，可包含占位符"?"
     * @param args 占位符"?"的实际参数，实际参数的数量和类型必须和占位符对齐
     * @return 通常Insert,Update,Delete执行后，返回受影响的条数
     * @throws SQLException
     */
    @Override
    public int executeUpdate(String sql, Object... args) throws SQLException {

        // 检查参数对象
        checkArguments(sql);
        // 检查链接对象
        checkConnection();
        int ret = 0;
        try {
            // The shared path for single-statement writes: create, delete, deleteWithWhere and
            // every single-entity update end here. It commits on success and rolls back before
            // rethrowing on failure, both only in auto-commit mode.
            ret = factory.getQueryRunner().update(factory.getConn(), sql, args);
            _commit();
        } catch (SQLException e) {
            _rollback();
            log.debug("执行Sql语句失败！", e);
            throw e;
        }
        return ret;
    }

    /**
     * 根据pojo清空表中的所有数据
     *
     * @param clazz Entity的对应类，用于获取表名
     * @throws SQLException
     */
    @Override
    public void truncate(Class<?> clazz) throws SQLException {

        // A null clazz is accepted when getTableName() is set. When both are missing,
        // checkArguments rejects the null with "ARGUMENTS ERROR : null".
        if (clazz == null && getTableName() == null) {
            checkArguments(clazz);
        }
        // 检查链接对象
        checkConnection();

        String table = getTableName() == null ? clazz.getSimpleName().toUpperCase() : getTableName().toUpperCase();
        if (!factory.getTableMap().containsKey(table)) {
            throw new SQLException("Table [" + table + "] is not exist in db!");
        }

        try {
            StringBuffer sql = new StringBuffer("TRUNCATE TABLE " + table);
            // TRUNCATE takes no parameters, so the table name resolved above is the only input.
            factory.getQueryRunner().update(factory.getConn(), sql.toString());

            _commit();
        } catch (SQLException e) {
            _rollback();
            log.debug("truncate数据失败！", e);
            throw e;
        }
    }

    /**
     * 根据pojo返回表中的数据条数
     *
     * @param clazz Entity的对应类，用于获取表名
     * @return 查询到的条数
     * @throws SQLException
     */
    @Override
    public int count(Class<?> clazz) throws SQLException {

        // Same rule as truncate: clazz may be null only when getTableName() supplies the table.
        if (clazz == null && getTableName() == null) {
            checkArguments(clazz);
        }
        // 检查链接对象
        checkConnection();

        String table = getTableName() == null ? clazz.getSimpleName().toUpperCase() : getTableName().toUpperCase();
        if (!factory.getTableMap().containsKey(table)) {
            throw new SQLException("Table [" + table + "] is not exist in db!");
        }

        // 声明和分配资源
        Object[] ret = null;
        int count = 0;

        String sql = "";
        try {
            sql = "SELECT " + "COUNT(*) FROM " + table;
            try {
                // ArrayHandler returns the first row as an array, and for COUNT(*) that is the
                // single count column.
                ret = factory.getQueryRunner().query(factory.getConn(), sql, new ArrayHandler());
                _commit();
            } catch (SQLException e) {
                _rollback();
                throw e;
            }
            // Parsing through toString accepts whatever numeric type the driver returns, for
            // example a BigDecimal 42 becomes "42" and then 42. A count above Integer.MAX_VALUE
            // makes parseInt throw NumberFormatException.
            if (ret[0] != null) {
                count = Integer.parseInt(ret[0].toString());
            }

        } catch (SQLException e) {
            log.debug("查询数据条数失败！", e);
            throw e;
        }
        return count;
    }

    /**
     * 设置是否自动提交
     *
     * @param auto true:自动提交 false:非自动提交
     * @throws SQLException
     */
    @Override
    public void setAutoCommit(boolean auto) throws SQLException {
        // Only changes this DAO's flag. The JDBC connection's own auto-commit setting is not
        // touched.
        this.isAutoCommit = auto;
    }

    /**
     * 获取当前自动提交的设置
     *
     * @return true:自动提交 false:非自动提交
     * @throws SQLException
     */
    @Override
    public boolean isAutoCommit() throws SQLException {

        return this.isAutoCommit;
    }

    /**
     * 手动提交
     *
     * @throws SQLException
     */
    @Override
    public void commit() throws SQLException {
        // Commits regardless of isAutoCommit; this is the way to end a transaction after
        // setAutoCommit(false).
        this.checkConnection();

        this.factory.getConn().commit();
    }

    /**
     * 手动回滚
     *
     * @throws SQLException
     */
    @Override
    public void rollback() throws SQLException {
        this.checkConnection();

        this.factory.getConn().rollback();
    }

    /**
     * 自动提交模式下提交
     *
     * @throws SQLException
     */
    private void _commit() throws SQLException {
        // 自动提交
        if (this.isAutoCommit()) {
            // Checks the connection again before committing, after the statement has already run.
            this.checkConnection();

            this.factory.getConn().commit();
        }
    }

    /**
     * 自动提交模式下回滚
     *
     * @throws SQLException
     */
    private void _rollback() throws SQLException {
        // 自动提交
        if (this.isAutoCommit()) {
            // Rolls back only in auto-commit mode. Otherwise the failed statement stays in the
            // open transaction until the caller calls rollback.
            this.checkConnection();

            this.factory.getConn().rollback();
        }
    }

    /**
     * 检查JDBC连接是否可用
     *
     * @throws SQLException
     */
    private void checkConnection() throws SQLException {
        // Unlike the constructor and setFactory, this does not reconnect. A failed
        // factory.checkConnection propagates as SQLException.
        if (factory == null) {
            log.debug("与DAO关联的Factory没有初始化，需先调用setFactory方法!!");
            throw new SQLException("Factory is not initialized!");
        }
        factory.checkConnection(factory.getConn());
    }

    /**
     * 检查参数是否正确
     *
     * @param args 变长参数
     * @throws SQLException
     */
    private void checkArguments(Object... args) throws SQLException {
        // Rejects null arguments, empty collections and blank strings; any other non-null value
        // passes. For example, checkArguments(clazz, sql) fails on a sql of "  ".
        for (Object arg : args) {
            if (arg == null) {
                throw new SQLException("ARGUMENTS ERROR : null");
            }
            if (arg instanceof Collection) {
                Collection<?> temp = (Collection<?>) arg;
                if (temp.size() == 0) {
                    throw new SQLException("ARGUMENTS ERROR : size=0");
                }
            }
            if (arg instanceof String) {
                String temp = (String) arg;
                if (temp.trim().length() == 0) {
                    throw new SQLException("ARGUMENTS ERROR : length=0");
                }
            }
        }

    }
}
