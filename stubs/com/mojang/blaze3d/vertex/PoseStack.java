// Stand-in for Blaze3D's matrix stack: a stack of translations.
package com.mojang.blaze3d.vertex;

import java.util.*;

public class PoseStack {
    private final Deque<double[]> poses = new ArrayDeque<>();

    public PoseStack() {
        this.poses.push(new double[3]);
    }

    public void m_85836_() {
        this.poses.push(this.poses.peek().clone());
    }

    public void m_85837_(double x, double y, double z) {
        double[] pose = this.poses.peek();
        pose[0] += x;
        pose[1] += y;
        pose[2] += z;
    }

    public void m_85849_() {
        this.poses.pop();
    }

    /**
     * A copy of summed offsets; Blaze3D returns the live Pose.
     */
    public double[] last() {
        return this.poses.peek().clone();
    }
}
