package app.scene;

/**
 * One square of a Ludo track, at a column and row of the 15x15 board.
 */
public class BoardCell2 {
    /**
     * Both coordinates are final, so a cell never changes square once built.
     */
    public final int column;
    public final int row;

    public BoardCell2(int column, int row) {
        this.column = column;
        this.row = row;
    }
}
