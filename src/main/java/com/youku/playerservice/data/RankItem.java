/*
 * Pairs a name with a rank and a weight and orders items by ascending rank.
 */
package com.youku.playerservice.data;

public class RankItem implements Comparable<Object> {
    private String name;
    private int rank;
    private int weight;

    @Override
    public int compareTo(Object ano) {
        // The argument is cast, so only RankItem instances can be compared.
        return compareByRank((RankItem) ano);
    }

    public RankItem(String name, int rank, int weight) {
        super();
        this.name = name;
        this.rank = rank;
        this.weight = weight;
    }

    public String getName() {
        return name;
    }

    public int getRank() {
        return rank;
    }

    public int compareByRank(RankItem o2) {
        // Rank 3 against rank 5 gives -2, so the rank-3 item sorts first; equal ranks give 0.
        return this.getRank() - o2.getRank();
    }
}
