package io.github.draravik.yggdrasil.persistence.snapshot;

import io.github.draravik.yggdrasil.persistence.Versioning;

import java.util.Map;

/**
 * <b>描述</b> 持久化对象快照定义。<br>
 * 
 * @param <T> 持久化数据类型
 * @param <K> 数据块可读名称format
 * @param <V> 数据块内容format
 */
public interface Snapshot<T, K, V> extends Versioning {

    /**
     * Rebuilds the data from the snapshot alone, apart from SnapshotAgent.restore.
     */
    T restore();

    Map<K, V> toMap();

}
