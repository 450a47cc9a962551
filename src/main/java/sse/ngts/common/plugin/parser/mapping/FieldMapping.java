/*
 * Converts between legacy records (IRecord) and fixed-layout Values byte messages, driven by
 * tables held in the shared MappingCache. Outbound, toValuesBytes picks the session's Values
 * request table and formValuesBytes fills each of its fields from the request record, either by
 * the same name or through a tag in toValuesMap. Inbound, toLegacyRecord calls toLegacyList, which
 * decodes the response bytes into a name-to-string pieces map with formPiecesMapForLegacy and then
 * builds one FieldInfo per legacy response field in formLegacyList. One lazily created instance is
 * shared, and its exchange date and two special-type handlers are set by callers before
 * conversions rely on them.
 */
package sse.ngts.common.plugin.parser.mapping;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

import sse.ngts.common.core.FrontEndErrCode;
import sse.ngts.common.core.biz.BizConstant;
import sse.ngts.common.core.biz.IRecord;
import sse.ngts.common.plugin.parser.legacy.LegacyBinaryField;
import sse.ngts.common.plugin.parser.legacy.LegacyField;
import sse.ngts.common.plugin.parser.legacy.LegacyNumericalField;
import sse.ngts.common.plugin.parser.legacy.LegacyRemarkField;
import sse.ngts.common.plugin.parser.legacy.LegacyStatusField;
import sse.ngts.common.plugin.parser.legacy.LegacyStringField;
import sse.ngts.common.plugin.parser.legacy.LegacyTable;
import sse.ngts.common.plugin.parser.values.ValuesBinaryField;
import sse.ngts.common.plugin.parser.values.ValuesField;
import sse.ngts.common.plugin.parser.values.ValuesNumericField;
import sse.ngts.common.plugin.parser.values.ValuesStringField;
import sse.ngts.common.plugin.parser.values.ValuesTable;
import sse.ngts.common.plugin.parser.values.ValuesVarcharField;

/**
 * 映射表的核心类，负责执行{@code Legacy}格式和{@code Values}格式的转换
 */
public class FieldMapping implements FrontEndErrCode, BizConstant {

    private static final Logger log = Logger.getLogger(FieldMapping.class);

    /**
     * Lazily created singleton; getInstance is synchronized so concurrent first calls still
     * produce a single instance.
     */
    private static FieldMapping instance = null;

    private MappingCache cache           = null;

    /**
     * Keys inside the per-field tag maps: a tag under ALL applies to every RID, and REST is the
     * fallback when neither ALL nor the current RID has an entry.
     */
    private static String  ALL           = "ALL";
    private static String  REST          = "REST";
    /**
     * Stays empty until setExchangeDate is called; every FROM_EXCH_DATE legacy field receives this
     * value.
     */
    private String         exchangeDate  = "";
    /**
     * Optional handler for tags containing "+"; when it is null, such fields get no piece at all.
     */
    private ToLegacySpecialType toLegacySpecialType;
    private ToValuesSpecialType toValuesSpecialType;
    
    private FieldMapping() {
        cache = MappingCache.getInstance();
    }

    /**
     * 获得映射类的实例
     * @return
     * {@link #FieldMapping} 在进程中的实例
     */
    public static synchronized FieldMapping getInstance() {
        if (instance == null) {
            instance = new FieldMapping();
        }
        return instance;
    }

    /**
     * 主映射表的查询
     * @param funcKey
     * 交易码或响应码
     * @return
     * 主映射表中对应的映射内容。例如{@code MainMapElement} 中的
     * {@code RID} ，{@code Legacy}响应消息，
     * {@code Values}请求消息，用这些信息就能进行从{@code Legacy}格式请求消息到{@code Values}格式请求消息，
     * 从{@code Values}格式响应消息到{@code Legacy}格式响应消息的转换。
     */
    public MainMapElement searchMainMapElementByFuncKey(String funcKey) {
        return cache.mainMap.get(funcKey);
    }

    /**
     * 将{@code Legacy} 格式的请求消息根据映射表转换成特定格式的请求字节数组。
     * 
     * @param mme
     * {@code Legacy}请求消息对应的主映射表的基本元素{@link MainMapElement}
     * @param req
     * {@code Legacy}格式的请求消息
     * @return
     * 特定格式的请求字节数组
     */
    public byte[] toValuesBytes (MainMapElement mme, IRecord req) {
        if ((mme == null) || (req == null)) {
            return null;
        }
        String rid = mme.getRID();
        String valuesReqFileName = mme.getValuesReqFileName();
        // The Values request table is looked up per session id as well as by file name, so
        // different sessions can use different layouts for the same entry.
        ValuesTable valuesTable = this.cache.getValuesReqMap(req.getSessionId(), valuesReqFileName);

        // A missing RID or request table yields null rather than a partial message.
        if ((rid == null) || (valuesTable == null)) {
            return null;
        } else {
            return this.formValuesBytes(valuesTable, rid, req);
        }
    }
    
    
    /**
     * Packs the fields of valuesTable in list order into one byte array, each field occupying
     * getFieldLength bytes at the running offset pos. Varchar fields shrink to the bytes they
     * actually use, and the unused bytes are summed in gap and cut from the end of the result.
     * Example: fixed section 50 bytes, one varchar with max 20 holding 8 bytes gives gap 12 and a
     * 38-byte result, with the fields after the varchar shifted 12 bytes left.
     */
    private byte[] formValuesBytes(ValuesTable valuesTable, String rid, IRecord req) {
        log.debug("To Values Request: RID " + rid);
        List<ValuesField> valuesList = valuesTable.getFieldList();
        Iterator<ValuesField> valuesIterator = valuesList.iterator();
        byte[] btemp = new byte[valuesTable.getFixedSectionLength()];
        int pos = 0;
        int gap = 0;
        while (valuesIterator.hasNext()) {
            ValuesField vf = valuesIterator.next();
            String field = vf.getName();
            String value = null;
            String piece = null;

            // Fields listed in toValuesMap take their value through a tag; all other fields are
            // read from the record field of the same name.
            if (cache.toValuesMap.containsKey(field)) {
                String tag = null;
                Map<String, String> map = cache.toValuesMap.get(field);
                // Precedence is ALL, then the exact RID, then REST; if none matches, tag stays
                // null and so does the piece.
                if (map.containsKey(ALL)) {
                    tag = map.get(ALL);
                } else if (map.containsKey(rid)) {
                    tag = map.get(rid);
                } else if (map.containsKey(REST)) {
                    tag = map.get(REST);
                }

                if (tag != null) {
                    // A tag without "+" names a record field; with "+", the first segment is the
                    // special type and each remaining segment is an argument, e.g. "T+A+B" gives
                    // specialType "T" and list [A, B].
                    int flag = tag.indexOf("+");
                    if (flag == -1) {
                        piece = (String) req.getField(tag);
                    } else {
                        String specialType = tag.substring(0, flag);
                        tag = tag.substring(flag + 1);
                        List<String> list = new ArrayList<String>();
                        flag = tag.indexOf("+");
                        while (flag != -1) {
                            list.add(tag.substring(0, flag));
                            tag = tag.substring(flag + 1);
                            flag = tag.indexOf("+");
                        }
                        list.add(tag);
                        // Without a configured handler the piece stays null and the field is
                        // formatted from null.
                        if(getToValuesSpecialType() != null){
                            piece = getToValuesSpecialType().getPieceString(specialType, list, req);
                        }
                    }
                }

            } else {
                piece = (String) req.getField(field);
            }
            // Reset so a field type not matched below is logged with a null value.
            value = null;
            switch (vf.getFieldType()) {
                case ValuesField.FIELD_TYPE_STRING :
                    value = ((ValuesStringField) vf).getFieldString(piece);
                    // Exactly getFieldLength bytes are copied, so the bytes returned for the
                    // formatted value must be at least that long.
                    System.arraycopy(vf.getFieldBytes(value), 0, btemp, pos, vf.getFieldLength());
                    break;
                case ValuesField.FIELD_TYPE_NUMERIC :
                    value = ((ValuesNumericField) vf).getFieldString(piece);
                    System.arraycopy(vf.getFieldBytes(value), 0, btemp, pos, vf.getFieldLength());
                    break;
                case ValuesField.FIELD_TYPE_BINARY : {
                    byte[] ba = ((ValuesBinaryField) vf).getFieldBytes(piece);
                    value = piece;
                    System.arraycopy(ba, 0, btemp, pos, vf.getFieldLength());
                    break;
                }
                case ValuesField.FIELD_TYPE_VARCHAR :
                    ValuesVarcharField f = (ValuesVarcharField) vf;
                    // The actual length is capped at the declared maximum; e.g. a 30-byte value
                    // with max 20 keeps 20 bytes and adds 0 to gap.
                    int byteLength = Math.min(ValuesVarcharField.getStringLength(piece), f.getMaxLength());
                    gap += (f.getMaxLength() - byteLength);
                    // Setting the length on the field object makes the copy below and the pos
                    // advance use the actual length instead of the maximum.
                    f.setFieldLength(byteLength);
                    value = f.getFieldString(piece);
                    System.arraycopy(vf.getFieldBytes(value), 0, btemp, pos, vf.getFieldLength());
                    break;
            }
            // Advancing by the possibly shrunk length keeps later fields contiguous after a short
            // varchar.
            pos += vf.getFieldLength();
            log.debug("Values Field(" + vf.getClass().getSimpleName() + ") : " + vf.getName() + "(" + vf.getFieldLength() + ")->" + "[" + value
                    + "]");
        }
        // Only the bytes actually written are kept: fixed length minus all varchar slack.
        byte[] bresult = new byte[valuesTable.getFixedSectionLength() - gap];
        System.arraycopy(btemp, 0, bresult, 0, bresult.length);
        return bresult;
    }
    
    /**
     * 将{@code Values}格式的响应消息根据映射表转换成特定格式的请求消息。
     * 
     * @param mme
     *            NGTS请求消息对应的主映射
     * @param resp
     *            {@code Values}格式的响应消息
     * @param order
     *            特定格式的请求消息
     * @param errorCode
     *            错误代码
     * @param sessionID
     *            SessionID
     * @return
     * 特定格式的请求消息
     */
    public IRecord toLegacyRecord (MainMapElement mme, byte[] resp, IRecord order, int errorCode,String sessionID) {
        // Without a main-map element nothing is converted and null is returned.
        if (mme == null) {
            return null;
        }
        List<FieldInfo> lists = this.toLegacyList(mme, resp, order, errorCode, sessionID);
        // A null list means the RID or legacy response table was missing; the request record comes
        // back untouched.
        if (lists == null) {
            return order;
        }
        // Decoded legacy values are written into the passed-in record itself, overwriting fields
        // of the same name.
        for (FieldInfo field : lists) {
            order.setField(field.getFieldName(), field.getFieldValue());
        }
        return order;
    }
    
    /**
     * 将{@code Values}格式的响应消息根据映射表转换成特定格式的请求消息。
     * 
     * @param mme
     *            NGTS请求消息对应的主映射
     * @param resp
     *            {@code Values}格式的响应消息
     * @param respRecord 
     *              返回消息对应的IRecord
     * @param order
     *            特定格式的请求消息
     * @param errorCode
     *            错误代码
     * @param sessionID
     *            SessionID
     * @return
     * 特定格式的请求消息
     */
    public IRecord toLegacyRecord (MainMapElement mme, byte[] resp, IRecord respRecord, IRecord order, int errorCode,String sessionID) {
        // Unlike the other overload, this one fills a fresh record of respRecord's class and
        // leaves order unmodified by this method.
        if (mme == null) {
            return null;
        }
        List<FieldInfo> lists = this.toLegacyList(mme, resp, order, errorCode, sessionID);
        IRecord record;
        try {
            // Reflection needs an accessible no-argument constructor; if creation fails, the error
            // is logged and respRecord is returned as is.
            record = respRecord.getClass().newInstance();
        } catch (InstantiationException e) {
            log.error(e.getMessage());
            return respRecord;
        } catch (IllegalAccessException e) {
            log.error(e.getMessage());
            return respRecord;
        }
        // With no field list the caller's respRecord is returned, not the new empty record.
        if (lists == null) {
            return respRecord;
        }
        for (FieldInfo field : lists) {
            record.setField(field.getFieldName(), field.getFieldValue());
        }
        return record;
    }
    
    /**
     * 创建一个特定格式的请求消息，并对所有字段赋值
     * @param legacyTable 对应的legacy响应表
     * @param rid RID
     * @param piecesMap 特定情况字段的映射表
     * @param order 特定格式的请求消息
     * @param errorCode 错误代码
     * @return 特定格式的请求消息的字段列表
     */
   private List<FieldInfo> formLegacyList (LegacyTable legacyTable, String rid, Map<String, String> piecesMap, IRecord order, int errorCode) {
        // Each legacy field is handled in two steps: first its raw text is taken from the source
        // named by getFrom, then it is formatted by its field type. Fields taken from the request
        // skip formatting, and status and remark fields ignore the raw text and derive their value
        // from errorCode.
        List<LegacyField> legacyList = legacyTable.getFieldList();
        int size = legacyList.size();
        List<FieldInfo> list = new ArrayList<FieldInfo>();
        // Created per call as a local, so the formatter is not shared between threads.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        for (int i = 0; i < size; i++) {
            LegacyField lf = legacyList.get(i);
            String temp = null;
            switch (lf.getFrom()) {
                case LegacyField.FROM_VALUES :
                    temp = getLegacyFieldFromValues(lf.getName(), rid, piecesMap, order);
                    break;
                case LegacyField.FROM_DEFAULT :
                    temp = lf.getDefault();
                    break;
                case LegacyField.FROM_REQ :
                    // A null order gives an empty string instead of a record lookup.
                    temp = null == order ? "" : (String) order.getField(lf.getName());
                    break;
                case LegacyField.FROM_NULL :
                    temp = "";
                    break;
                case LegacyField.FROM_TIME :
                    // Current wall-clock time in HH:mm:ss form, e.g. "09:30:05".
                    temp = sdf.format(System.currentTimeMillis());
                    break;
                case LegacyField.FROM_EXCH_DATE :
                    temp = exchangeDate;
                    break;
                default :
                    log.error("Unknown Legacy Field FROM Type For " + lf.getName());
                    temp = "";
            }
            String value = "";
            // 取自请求消息的字段原样返回
            if (lf.getFrom() == LegacyField.FROM_REQ) {
                value = temp;
            } else {
                switch (lf.getFieldType()) {
                    case LegacyField.LEGACY_TYPE_STRING :
                        value = ((LegacyStringField) lf).getFieldString(temp);
                        break;
                    case LegacyField.LEGACY_TYPE_STATUS :
                        // Status and remark values depend only on the error code; temp is not used
                        // for these types.
                        value = ((LegacyStatusField) lf).getValue(errorCode);
                        break;
                    case LegacyField.LEGACY_TYPE_REMARK :
                        value = ((LegacyRemarkField) lf).getValue(errorCode);
                        break;
                    case LegacyField.LEGACY_TYPE_NUMERICAL :
                        value = ((LegacyNumericalField) lf).getFieldString(temp);
                        break;
                    case LegacyField.LEGACY_TYPE_BINARY :
                        value = ((LegacyBinaryField) lf).getFieldString(temp);
                        break;
                    default :
                        value = "";
                        log.error("Unknown Legacy Field Type For " + lf.getName());
                }
            }

            // One entry is added per legacy field, in table order, including unknown types with an
            // empty value.
            FieldInfo fieldInfo = new FieldInfo(lf.getName(), value);
            list.add(fieldInfo);
            log.debug("Legacy Field: " + lf.getName() + "(" + lf.getFieldLength() + ")->" + "[" + value + "]");
        }
        return list;
    }
    
    /**
     * Resolves one legacy field from the decoded Values pieces using the same ALL, RID, REST
     * precedence and "+" tag syntax as the outbound path, but through toLegacyMap. A null pieces
     * map, which occurs when no Values response table was found, makes every such field an empty
     * string.
     */
    private String getLegacyFieldFromValues(String field,String rid,Map<String, String> piecesMap,IRecord order){
        if(piecesMap == null ){
            return "";
        }
        String piece = null;
        if (cache.toLegacyMap.containsKey(field)) {
            String tag = null;
            Map<String, String> map = cache.toLegacyMap.get(field);
            if (map.containsKey(ALL)) {
                tag = map.get(ALL);
            } else if (map.containsKey(rid)) {
                tag = map.get(rid);
            } else if (map.containsKey(REST)) {
                tag = map.get(REST);
            }

            if (tag != null) {
                int flag = tag.indexOf("+");
                if (flag == -1) {
                    piece = piecesMap.get(tag);
                } else {
                    String specialType = tag.substring(0, flag);
                    tag = tag.substring(flag +1);
                    ArrayList<String> list = new ArrayList<String>();
                    flag = tag.indexOf("+");
                    while (flag != -1) {
                        list.add(tag.substring(0, flag));
                        tag = tag.substring(flag + 1);
                        flag = tag.indexOf("+");
                    }
                    list.add(tag);
                    if(getToLegacySpecialType() != null){
                        // The legacy-side handler additionally receives the whole pieces map, the
                        // RID and the original request.
                        piece = getToLegacySpecialType().getPieceString(specialType, list, piecesMap, rid, order);
                    }
                }
            }
        } else {
            piece = piecesMap.get(field);
        }
        // Absent pieces become empty strings, so formatting never receives null from this path.
        if(piece == null){
            piece = "";
        }
        return piece;
    }
    
    /**
     * Loads the Values response table for the session and the legacy response table by file name.
     * A missing Values table is tolerated and leaves the pieces map null; only a missing RID or
     * legacy table aborts with null.
     */
    private List<FieldInfo> toLegacyList(MainMapElement mme, byte[] resp, IRecord order, int errorCode,String sessionID){
        if (mme == null) {
            return null;
        }
        String valuesResp = mme.getValuesRespFileName();
        String legacyResp = mme.getLegacyRespFileName();
        String rid = mme.getRID();
        
        ValuesTable valuesTable = this.cache.getValuesRespMap(sessionID, valuesResp);
        LegacyTable legacyTable = this.cache.legacyMap.get(legacyResp);

        if ((rid == null) || (legacyTable == null)) {
            return null;
        } else {
            Map<String, String> piecesMap = formPiecesMapForLegacy(valuesTable, resp);
            List<FieldInfo> list = this.formLegacyList(legacyTable, rid, piecesMap, order, errorCode);
            return list;
        }
    }
    
   /**
    * Decodes resp sequentially by the field list of valuesTable, storing each field's text under
    * its name. A varchar's length comes from an earlier decoded length field, so that field must
    * precede the varchar in the table; e.g. a length piece "12" makes the varchar read 12 bytes.
    */
   private Map<String, String> formPiecesMapForLegacy (ValuesTable valuesTable, byte[] resp) {
        if (valuesTable == null) {
            return null;
        }
        log.debug("Form PiecesMap for response " + valuesTable.getName());
        Map<String, String> map = new HashMap<String, String>();
        // Null or empty response bytes give an empty map, not null, so FROM_VALUES fields still
        // resolve, mostly to empty strings.
        if (resp != null && resp.length > 0) {
            List<ValuesField> valueList = valuesTable.getFieldList();
            Iterator<ValuesField> it = valueList.iterator();
            int pos = 0;
            int respLength = (resp == null ? 0 : resp.length);
            while (it.hasNext()) {
                ValuesField vf = it.next();
                if (vf.getFieldType() == ValuesField.FIELD_TYPE_VARCHAR) {
                    ValuesVarcharField vvchf = (ValuesVarcharField) vf;
                    if (map.containsKey(vvchf.getLengthFieldName())) {
                        // The length piece must parse as a decimal integer.
                        int fieldLength = Integer.parseInt(map.get(vvchf.getLengthFieldName()));
                        vvchf.setFieldLength(fieldLength);
                    } else {
                        // If the length field was not decoded, the varchar keeps whatever length
                        // its field object already has.
                        log.error("can not find length field ");
                    }
                }
                int len = vf.getFieldLength();
                String piece = null;
                // A field that would run past the end is skipped and pos jumps to the end, so
                // every later field with nonzero length is skipped too.
                if (pos + len <= respLength) {
                    if (vf.getFieldType() == ValuesField.FIELD_TYPE_STRING) {
                        piece = ((ValuesStringField) vf).getValue(resp, pos);
                    } else if (vf.getFieldType() == ValuesField.FIELD_TYPE_NUMERIC) {
                        piece = ((ValuesNumericField) vf).getValue(resp, pos);
                    } else if (vf.getFieldType() == ValuesField.FIELD_TYPE_BINARY) {
                        piece = ((ValuesBinaryField) vf).getValue(resp, pos);
                    } else if (vf.getFieldType() == ValuesField.FIELD_TYPE_VARCHAR) {
                        piece = ((ValuesVarcharField) vf).getValue(resp, pos);
                    }
                    pos += len;
                } else {
                    pos = respLength;
                    log.debug("The length of the response string is too short");
                }
                if (piece != null) {
                    map.put(vf.getName(), piece);
                }
            }
            // Leftover bytes after the last field are only logged; the decoded map is still
            // returned.
            if (pos < respLength) {
                log.warn("The length of the reponse string is too long: " + valuesTable.getName() + ":" + new  String (resp));
            }
            return map;
        }else{
            log.debug("response bytes is null, no need decoding!");
        }
        return map;
    }

    /**
     * 在响应 {@code Legacy} 格式消息时，需要将内部的错误码通过映射转换成 {@code Legacy} 格式的错误码。
     * @param complCode
     * 内部的错误码
     * @return
     * {@code Legacy} 格式的错误码
     */
    public String getLegacyErrCodByComplCode(String complCode) {
        // A null code or an absent error code map both map to "10000".
        if (complCode == null || cache.errorCodeMap == null) {
            return "10000";
        } else {
            String result = cache.errorCodeMap.get(complCode);
            if (result == null) {
                // An unmapped code is parsed as an integer: values at or above FE_ERR_MAX_BE_ERROR
                // become "10000", smaller ones pass through unchanged.
                if (Integer.parseInt(complCode) >= FE_ERR_MAX_BE_ERROR) {
                    result = "10000";
                    log.info("Exception:Parse Invalid complCode " + complCode + " to " + 10000);
                } else {
                    result = complCode;
                }
            }
            return result;
        }
    }

    /**
     * Must be set before conversions whose legacy tables use FROM_EXCH_DATE fields, otherwise they
     * get an empty string.
     */
    public void setExchangeDate(String exchangeDate) {
        this.exchangeDate = exchangeDate;
    }

    
    public ToLegacySpecialType getToLegacySpecialType() {
        return toLegacySpecialType;
    }
    
    /**
     * Handler used by getLegacyFieldFromValues for tags containing "+".
     */
    public void setToLegacySpecialType (ToLegacySpecialType toLegacySpecialType) {
        this.toLegacySpecialType = toLegacySpecialType;
    }

    
    public ToValuesSpecialType getToValuesSpecialType() {
        return toValuesSpecialType;
    }

    
    /**
     * Handler used by formValuesBytes for tags containing "+".
     */
    public void setToValuesSpecialType (ToValuesSpecialType toValuesSpecialType) {
        this.toValuesSpecialType = toValuesSpecialType;
    }

}
