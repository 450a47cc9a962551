package sse.ngts.common.core.biz.ngts;

/**
 * A reply to a transaction.
 */
public interface IResp extends IData {
}
