// Stand-in for the OA server the app talks to, written for the app's tests and start command.
// The server's flow chart renderer (the process engine's diagram) is a host and is not rebuilt:
// this answers a plain stand-in picture instead.
package oaserver;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * GET flowDiagram/getDiagram/{proctaskId} (TaskDetailActivity's 查看流程图, shown by
 * ImageDetailActivity): a PNG of the process of the task with that process task id, one box for
 * the start and one per step of its definition, joined left to right.
 */
final class FlowDiagram {
    static final String PREFIX = "flowDiagram/getDiagram/";

    private FlowDiagram() {
    }

    static void register(Routes routes) {
        routes.prefix(PREFIX, false, FlowDiagram::diagram);
    }

    static Object diagram(Call call) throws IOException {
        String id = call.path.substring(PREFIX.length());
        String procdef = null;
        TaskStore ts = TaskStore.of(call.store());
        synchronized (ts) {
            for (TaskStore.Task t : ts.tasks) {
                if (!t.deleted && t.process != null && id.equals(PlanKit.str(t.process, "proctaskId"))) {
                    procdef = PlanKit.str(t.process, "procdefId");
                }
            }
        }
        OfficeStore os = OfficeStore.of(call.store());
        int boxes;
        synchronized (os) {
            OfficeStore.ProcDef def = procdef == null ? null : os.procDef(procdef);
            if (def == null) {
                return Reply.status(404, Json.reply(404, "流程图不存在: " + id));
            }
            boxes = 1 + def.steps.size();
        }
        BufferedImage img = new BufferedImage(20 + boxes * 120, 80, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        for (int i = 0; i < boxes; i++) {
            g.setColor(new Color(0xDDEEFF));
            g.fillRect(20 + i * 120, 20, 90, 40);
            g.setColor(new Color(0x3377CC));
            g.drawRect(20 + i * 120, 20, 90, 40);
            if (i > 0) {
                g.drawLine(i * 120 - 10, 40, 20 + i * 120, 40);
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return Reply.bytes("image/png", out.toByteArray());
    }
}
