package timeline;

/** Scratch holder of one period of a timeline, filled by Timeline.getPeriod. */
public class Period {
    public Object uid;
}
