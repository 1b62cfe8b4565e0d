#!/usr/bin/env python3
"""Stand-in for the GPRS relay service (GprsAdministrator.GprsServer), for runs and tests on this machine.

It answers the app's four POST calls under /gprsService/ on 127.0.0.1. It does not relay
anything to real cards: it checks the user, decodes and CRC-checks the GPRS frames, keeps
them in memory per device and, with --log FILE, appends one JSON line per received frame.

    python3 stubs/gprs/gprs_server.py [--port 18081] [--accounts stubs/gprs/accounts.json] [--log FILE]
"""
import argparse
import base64
import binascii
import hashlib
import json
import os
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

BASE = "/gprsService/"
MAX_BODY = 64 * 1024 * 1024


def crc16_modbus(data):
    """Same as LedProtocol.CRC: init 0xFFFF, reflected polynomial 0xA001."""
    crc = 0xFFFF
    for b in data:
        crc ^= b
        for _ in range(8):
            crc = (crc >> 1) ^ 0xA001 if crc & 1 else crc >> 1
    return crc


def make_sign(user):
    return hashlib.sha256(("%s:%s" % (user["id"], user["username"])).encode()).hexdigest()[:16]


def parse_frame(frame):
    """Decode one GPRS frame built by GprsAdministrator.PageGPRSdata; raise ValueError if bad."""
    if len(frame) < 13:
        raise ValueError("frame too short (%d bytes)" % len(frame))
    if frame[0] != 0x7E or frame[-1] != 0x5B:
        raise ValueError("bad frame start/end byte")
    length = frame[2] | frame[3] << 8
    if length != len(frame) - 9:
        raise ValueError("length field %d does not match frame size %d" % (length, len(frame)))
    crc = crc16_modbus(frame[:-3])
    if crc != (frame[-3] | frame[-2] << 8):
        raise ValueError("bad CRC")
    led = frame[8:-5]
    return {
        "gprs_cmd": frame[1],
        "frame": int.from_bytes(frame[4:8], "little"),
        "led_cmd": led[4] if len(led) > 4 and led[0] == 0x78 else None,
        "data": led.rstrip(b"\0").hex(),
    }


def decode_b64(value):
    # DEFAULT Base64 has a newline every 76 chars; a space can only be an unescaped '+'.
    s = "".join(value.replace(" ", "+").split())
    s += "=" * (-len(s) % 4)
    return base64.b64decode(s)


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"  # so that "Expect: 100-continue" gets a "100 Continue"
    server_version = "GprsStandIn/1.0"

    def reply(self, code, obj):
        body = json.dumps(obj).encode("ascii")
        self.send_response(code)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_GET(self):
        self.close_connection = True
        self.reply(404, {"success": False, "message": "not found"})

    def do_POST(self):
        try:
            n = int(self.headers.get("Content-Length", ""))
            if n < 0 or n > MAX_BODY:
                raise ValueError
        except ValueError:
            self.close_connection = True
            return self.reply(411, {"success": False, "message": "Content-Length required"})
        body = self.rfile.read(n).decode("utf-8", "replace")
        form = {k: v[0] for k, v in parse_qs(body, keep_blank_values=True).items()}
        routes = {
            "user/login.json": self.login,
            "terminal/listByUser.json": self.list_devices,
            "terminal/terminal/sendSingleCommandByUser.json": self.single,
            "terminal/uploadBase64TransDataByUser.json": self.upload,
        }
        path = urlsplit(self.path).path
        route = routes.get(path[len(BASE):]) if path.startswith(BASE) else None
        if route is None:
            return self.reply(404, {"success": False, "message": "not found"})
        self.reply(200, route(form))

    # --- calls -------------------------------------------------------------------------------

    def login(self, form):
        user = self.server.by_name.get(form.get("entity.username", ""))
        if user is None or user["password"] != form.get("entity.password", ""):
            return {"success": False, "message": "wrong username or password"}
        return {"success": True, "entity": {
            "userType": str(user.get("userType", "1")), "sign": make_sign(user),
            "id": user["id"], "username": user["username"], "password": user["password"]}}

    def check_user(self, form):
        user = self.server.by_id.get(form.get("user.id", ""))
        if user is None or form.get("user.sign", "") != make_sign(user):
            return None
        return user

    def list_devices(self, form):
        user = self.check_user(form)
        if user is None:
            return {"success": False, "message": "not logged in or bad sign"}
        devices = [{"id": d["id"], "deviceModel": d["deviceModel"]} for d in user.get("devices", [])]
        rows = form.get("Rows", "")
        if rows.isdigit() and int(rows) > 0:
            devices = devices[:int(rows)]
        return {"success": True, "entities": devices}

    def single(self, form):
        return self.receive(form, "single", None)

    def upload(self, form):
        try:
            size = int(form.get("entity.frameLength", "1052"))
            if size < 13:
                raise ValueError
        except ValueError:
            return {"success": False, "message": "bad entity.frameLength"}
        return self.receive(form, "upload", size)

    def receive(self, form, call, size):
        user = self.check_user(form)
        if user is None:
            return {"success": False, "message": "not logged in or bad sign"}
        device = form.get("entity.id", "")
        if device not in [d["id"] for d in user.get("devices", [])]:
            return {"success": False, "message": "unknown device %r" % device}
        try:
            data = decode_b64(form.get("base64", ""))
        except (binascii.Error, ValueError):
            return {"success": False, "message": "bad base64"}
        if not data:
            return {"success": False, "message": "no data"}
        if size is None:
            size = len(data)  # a single command is one whole frame
        if len(data) % size:
            return {"success": False, "message": "data length %d is not a multiple of %d" % (len(data), size)}
        records = []
        for i in range(0, len(data), size):
            try:
                rec = parse_frame(data[i:i + size])
            except ValueError as e:
                return {"success": False, "message": "frame %d: %s" % (i // size, e)}
            records.append(dict({"device": device, "call": call}, **rec))
        self.server.keep(device, records)
        return {"success": True}


class Server(ThreadingHTTPServer):
    daemon_threads = True

    def __init__(self, port, accounts, log_path):
        with open(accounts, encoding="utf-8") as f:
            users = json.load(f)["users"]
        self.by_name = {u["username"]: u for u in users}
        self.by_id = {u["id"]: u for u in users}
        self.log_path = log_path
        self.frames = {}  # device id -> list of received frame records
        self.lock = threading.Lock()
        super().__init__(("127.0.0.1", port), Handler)

    def keep(self, device, records):
        with self.lock:
            self.frames.setdefault(device, []).extend(records)
            if self.log_path:
                with open(self.log_path, "a", encoding="utf-8") as f:
                    for r in records:
                        f.write(json.dumps(r) + "\n")


def main():
    here = os.path.dirname(os.path.abspath(__file__))
    ap = argparse.ArgumentParser(description="GPRS service stand-in")
    ap.add_argument("--port", type=int, default=18081)
    ap.add_argument("--accounts", default=os.path.join(here, "accounts.json"))
    ap.add_argument("--log", help="append one JSON line per received frame to this file")
    args = ap.parse_args()
    server = Server(args.port, args.accounts, args.log)
    print("GPRS stand-in on http://127.0.0.1:%d%s" % (args.port, BASE), flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass
    finally:
        server.server_close()


if __name__ == "__main__":
    main()
