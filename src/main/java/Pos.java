/**
 * Holds an x, y coordinate pair together with an index.
 */
public class Pos {

    int x;
    int y;
    int index;

    public Pos(int x, int y, int index) {
        this.x = x;
        this.y = y;
        this.index = index;
    }
}
