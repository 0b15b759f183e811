/*
 * Mutable labels and counters for one page: page count, hits, misses, evictions and last access
 * time.
 */
package app.cache.model;

public class PageStats
{

    public int pageIndex;
    public String label;
    public String origin;

    public int pageCount;
    public int hits;
    public int misses;
    public int evictions;
    public long lastAccess;

}
